package jp.talveren.rpgplus.fragments;

import android.content.Intent;

/**
 * Callback for notification of a Dialog.
 * 
 */
public interface OnDialogDismissListener {

    /**
     * Notification for dialog dismissed.
     * 
     * @param dismissIntent the return intent of the dismissed dialog, may be null.
     */
    void onDismiss(Intent dismissIntent);

}
