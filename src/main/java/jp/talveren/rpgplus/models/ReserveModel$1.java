package jp.talveren.rpgplus.models;

import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Result handler for a single deploy. A response without a return value is reported as
 * ERROR_INVALID_DATA, and any command error as ERROR_NETWORK.
 */
final class ReserveModel$1 implements CommandProtocol {

    final ReserveModel model;
    final ReserveModel.DeployListener listener;

    ReserveModel$1(ReserveModel model, ReserveModel.DeployListener listener) {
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
