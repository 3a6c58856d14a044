/*
 * Callback a GeneralDialog runs when its yes button is tapped, just before it dismisses.
 */
package jp.talveren.rpgplus.dialogs;

public interface GeneralDialogListener {
    public void onConfirmed();
}
