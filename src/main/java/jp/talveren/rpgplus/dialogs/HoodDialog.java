/*
 * Base dialog that disables and dims the map activity's views while it is shown and restores them
 * on dismiss. Both steps happen only when the activity reference is set and the main tutorial is
 * finished.
 */
package jp.talveren.rpgplus.dialogs;

import android.support.v4.app.FragmentManager;
import android.view.View;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;

public abstract class HoodDialog extends RPGPlusDialogFragment {

    public View mView;
    
    @Override
    public void dismiss() {
        super.dismiss();
        if (mMapViewActivity != null && RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            mMapViewActivity.enableAllViews(true);
            mMapViewActivity.showDim(false);
        }
    }
    
    @Override
    public void show(FragmentManager fm) {
        // Views are locked before super.show so the map cannot take input while the dialog
        // appears.
        if (mMapViewActivity != null && RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            mMapViewActivity.enableAllViews(false);
            mMapViewActivity.showDim(true);
        }
        super.show(fm);
    }
}
