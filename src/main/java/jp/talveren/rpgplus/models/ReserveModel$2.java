package jp.talveren.rpgplus.models;

import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Result handler for autoDeploy, with the same mapping as the single deploy: no return value gives
 * -101, a command error gives -102.
 */
final class ReserveModel$2 implements CommandProtocol {

    final ReserveModel model;
    final ReserveModel.DeployListener listener;

    ReserveModel$2(ReserveModel model, ReserveModel.DeployListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void onCommandSuccess(CommandResponse response) {
        if (response == null || response.mReturnValue == null) {
            listener.onFailed(-101);
        } else {
            listener.onSuccessed();
        }
    }

    @Override
    public final void onCommandError(CommandResponse response, String errorType, String statusDescription) {
        listener.onFailed(-102);
    }
}
