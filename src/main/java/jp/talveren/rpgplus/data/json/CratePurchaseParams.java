/*
 * Builds the request body for buying a crate from a mystery group. It stores only the group id and
 * a free-crate flag and writes them as one object.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.models.LocalMysteryGroup;

public class CratePurchaseParams implements CommandData {

    private final int mMysteryGroupId;
    private final boolean mIsFreeCrate;

    public CratePurchaseParams(LocalMysteryGroup mysteryGroup, boolean isFreeCrate) {
        // Unwraps the group to its int id at once, so the body does not depend on the
        // LocalMysteryGroup afterwards.
        this(mysteryGroup.getMysteryGroup().mId, isFreeCrate);
    }

    public CratePurchaseParams(int mysteryGroupId, boolean isFreeCrate) {
        this.mMysteryGroupId = mysteryGroupId;
        this.mIsFreeCrate = isFreeCrate;
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jg) {
        try {
            jg.writeStartObject();
            jg.writeNumberField("mystery_group_id", mMysteryGroupId);
            jg.writeBooleanField("client_is_free", mIsFreeCrate);
            jg.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
