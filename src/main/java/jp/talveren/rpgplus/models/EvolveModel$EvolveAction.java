package jp.talveren.rpgplus.models;

/**
 * Callback for the async evolve loads; the shown tasks only ever call onSuccess.
 */
public interface EvolveModel$EvolveAction {

    public void onSuccess();

    public void onFail(String message);
}
