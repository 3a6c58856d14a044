package jp.talveren.rpgplus.models;

/**
 * Callback for {@link ReserveModel#deploy} and {@link ReserveModel#autoDeploy}
 * 
 */
public interface ReserveModel$DeployListener {
    /** Successfully deployed reserve items to main deck. */
    void onSuccessed();

    /**
     * Canceled deploy due to {@link ReserveModel#CANCEL_MAIN_DECK_FULL} or {@link ReserveModel#CANCEL_NO_DATA} or
     * {@link ReserveModel#CANCEL}
     * 
     * @param code
     */
    void onCanceled(int code);

    /**
     * Server call failed to deploy reserve items to main deck
     * 
     * @param code
     */
    void onFailed(int code);
}
