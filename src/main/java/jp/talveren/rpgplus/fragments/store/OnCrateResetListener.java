package jp.talveren.rpgplus.fragments.store;

/**
 * Receives notice when the item box's crates have reset.
 */
public interface OnCrateResetListener {
    /**
     * Called when the Itembox's crates have successfully reset
     */
    public void onCrateResetSuccess();
}
