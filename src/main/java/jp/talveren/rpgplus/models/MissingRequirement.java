package jp.talveren.rpgplus.models;

import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Prop;

/**
 * Container for displaying data for missing elements in a requirement/blueprint. The representation of a missing
 * requirement is whatever the database returns for that row (DatabaseRow object).
 */
public class MissingRequirement {
    public DatabaseRow mData;
    public int mOwnedQuantity;
    public int mRequiredQuantity;
    public int mMissingQuantity;

    /**
     * @param data
     *            The DatabaseRow representing whatever this missing requirement is.
     * @param owned
     *            In the event we do not have enough, the amount we currently own.
     * @param required
     *            How much is required.
     */
    public MissingRequirement(DatabaseRow data, int owned, int required) {
        mData = data;
        mOwnedQuantity = owned;
        mRequiredQuantity = required;
        // The missing amount is derived only here; for example, owned 2 and required 5 gives 3.
        // The result is negative if more than the required amount is owned.
        mMissingQuantity = required - owned;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof MissingRequirement) {
            MissingRequirement other = (MissingRequirement) o;
            return (other != null
                    && other.mData != null
                    && other.mData.equals(mData)
                    && (!(mData instanceof Item) || (other.mData instanceof Item))
                    && (!(mData instanceof Building) || (other.mData instanceof Building))
                    && (!(mData instanceof Prop) || (other.mData instanceof Prop))
                    && mOwnedQuantity == other.mOwnedQuantity
                    && mRequiredQuantity == other.mRequiredQuantity);
        }
        return false;
    }
}
