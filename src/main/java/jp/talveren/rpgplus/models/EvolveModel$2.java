package jp.talveren.rpgplus.models;

import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Breeding;
import jp.talveren.rpgplus.data.databaserow.BreedingRequirement;

import unnamed.TimedCount;

/**
 * Finds the requirement met by the selected unit and loads its breeding's soft currency cost and
 * id.
 */
final class EvolveModel$2 extends DatabaseAgent.DatabaseTaskWithResult {
    final EvolveModel.EvolveAction action;
    final List requirements;
    final EvolveModel model;

    EvolveModel$2(final EvolveModel model, final DatabaseAgent agent, final List requirements, final EvolveModel.EvolveAction action) {
        agent.super();
        this.model = model;
        this.requirements = requirements;
        this.action = action;
    }

    @Override
    protected final Object doInBackground(final DatabaseAdapter adapter) {
        BreedingRequirement result = null;
        // First requirement matching the selected item wins; later matches are ignored.
        for (final Object element : this.requirements) {
            final BreedingRequirement req = (BreedingRequirement) element;
            if (EvolveModel.selectedUnitOf(this.model) != null && EvolveModel.selectedUnitOf(this.model).getItem() != null && req.mRequirementFulfillId == EvolveModel.selectedUnitOf(this.model).getItem().mId) {
                result = req;
                break;
            }
        }
        TimedCount count;
        if (result != null) {
            final Breeding breeding = RPGPlusApplication.database().getBreeding(adapter, result);
            // TimedCount is used as a pair here: startTime carries the cost and attempts carries
            // the breeding id.
            count = new TimedCount(breeding.mSoftCurrencyCost, breeding.mId);
        } else {
            // No selected unit or no match yields cost 0 and breeding id 0.
            count = new TimedCount(0L, 0);
        }
        return count;
    }

    @Override
    protected final void onPostExecute(final Object dbResult) {
        final TimedCount count = (TimedCount)dbResult;
        this.model.cost = count.startTime;
        this.model.breedingId = count.attempts;
        this.action.onSuccess();
    }
}
