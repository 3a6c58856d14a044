package jp.talveren.rpgplus.fragments;

/**
 * Simple extension of RPGPlusDialogFragment to make dialogs fullscreen.
 * 
 */
public class RPGPlusDialogFragmentFullscreen extends RPGPlusDialogFragment {
    /**
     * Runs setFullscreen in the constructor so the fullscreen theme is set before onCreate.
     */
    public RPGPlusDialogFragmentFullscreen() {
        super();
        setFullscreen();
    }
}
