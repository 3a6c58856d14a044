/*
 * Receives the reply to the tutorial enhance request. On success it wraps the returned PlayerItem
 * together with the base unit's item into a new LocalPlayerItem, stores it on the owner's model,
 * returns to the start state and reports success. Errors reach the listener as a reformatted
 * reason, null, or a fixed retry message.
 */
package unnamed;

import android.text.TextUtils;

import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.fragments.enhance.EnhanceResultListener;
import jp.talveren.rpgplus.models.EnhanceModel;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.utils.StringUtil;

final class TutorialEnhanceCallback implements CommandProtocol {
    final EnhanceConfirmState owner;
    final LocalItemInterface baseUnit;
    final EnhanceResultListener listener;

    TutorialEnhanceCallback(final EnhanceConfirmState owner, final LocalItemInterface baseUnit, EnhanceResultListener listener) {
        this.owner = owner;
        this.baseUnit = baseUnit;
        this.listener = listener;
    }

    @Override
    public final void onCommandSuccess(final CommandResponse commandResponse) {

        // The return value is cast straight to PlayerItem, so the reply must carry one.
        PlayerItem pi = (PlayerItem) commandResponse.mReturnValue;
        final LocalPlayerItem localPlayerItem = new LocalPlayerItem(pi, baseUnit.getItem());

        owner.enhanceModel.tmpNewUnit = localPlayerItem;

        // The step to the start state runs before the listener, as in the regular enhance
        // path.
        owner.enhanceModel.changeState(owner.enhanceModel.startState);
        listener.onSuccessed(localPlayerItem, baseUnit);
    }

    @Override
    public final void onCommandError(final CommandResponse errorResponse, final String errorReason, final String errorContext) {
        if (errorResponse != null) {
            final String reason = (String) errorResponse.getField("reason");

            if (!TextUtils.isEmpty(reason)) {
                // The reason goes through StringUtil.underScore2Space and is wrapped as "oh no,
                // ... !", whereas the regular callback passes it on unchanged.
                listener.onFail("oh no, " + StringUtil.underScore2Space(reason) + " !");
            } else {
                listener.onFail(null);
            }
        } else {
            listener.onFail("oh no, response is Empty, please retry");
        }

    }
}
