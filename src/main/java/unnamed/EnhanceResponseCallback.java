/*
 * Receives the reply to the regular enhance request. A reply with a return value drops the cached
 * rival list, stores the evolved unit on the owner's model, closes the enhance-button tutorial
 * step and returns the model to the start state, and only then reports success. Every other
 * outcome reports failure through the listener, with a reason or null.
 */
package unnamed;

import android.text.TextUtils;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.fragments.enhance.EnhanceResultListener;
import jp.talveren.rpgplus.models.EnhanceModel;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

final class EnhanceResponseCallback implements CommandProtocol {
    final EnhanceConfirmState owner;
    final EnhanceResultListener listener;
    final LocalItemInterface baseUnit;

    EnhanceResponseCallback(EnhanceConfirmState owner, EnhanceResultListener listener, LocalItemInterface baseUnit) {
        this.owner = owner;
        this.listener = listener;
        this.baseUnit = baseUnit;
    }

    @Override
    public final void onCommandSuccess(final CommandResponse commandResponse) {
        // A reply with no return value is treated as a failure with a null reason.
        if (commandResponse != null && (commandResponse.mReturnValue) != null) {

            // clear the cached rival list
            GameModel gameModel = RPGPlusApplication.gameModel();

            if (gameModel.mRivalsList != null) {
                // Clearing before nulling also empties the list for any other holder of the same
                // reference.
                gameModel.mRivalsList.clear();
                gameModel.mRivalsList = null;
            }

            // The cast assumes the return value is an EnhanceResponse; any other type throws
            // ClassCastException.
            final EnhanceModel.EnhanceResponse enhanceResponse = (EnhanceModel.EnhanceResponse) commandResponse.mReturnValue;
            // Looks up the evolved unit by the id the server returned; that result goes to enhanceModel
            // and to the listener.
            final LocalPlayerItem localEvolvedUnit = RPGPlusApplication.gameModel().mActivePlayer
                    .getLocalPlayerItemById(enhanceResponse.playerItem.mId);

            owner.enhanceModel.tmpNewUnit = localEvolvedUnit;

            // completed tutorial enhance sub-task
            RPGPlusApplication.controller().getTutorial().deactivate(Section.ENHANCE_BUTTON);
            owner.enhanceModel.changeState(owner.enhanceModel.startState);

            listener.onSuccessed(localEvolvedUnit, baseUnit);

        } else {
            listener.onFail(null);
        }

    }

    @Override
    public final void onCommandError(final CommandResponse errorResponse, final String errorReason, final String errorContext) {
        // Only a non-empty "reason" field is passed on; an empty or missing one becomes null.
        if (errorResponse != null) {
            String reason = (String) errorResponse.getField("reason");
            if (!TextUtils.isEmpty(reason)) {
                listener.onFail(reason);
            } else {
                listener.onFail(null);
            }

        } else {
            // A missing error response gets a fixed retry message instead of null.
            listener.onFail("oh no, response is Empty, please retry");
        }

    }
}
