/*
 * Menu page nested inside an RPGPlusMenuDialog parent, which reports each pause to the tutorial
 * before the base pause runs.
 */
package jp.talveren.rpgplus.fragments;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.RPGPlusMenuDialog;

public class RPGPlusMenuFragment extends RPGPlusFragment {

    public RPGPlusMenuDialog getDialog() {
        return (RPGPlusMenuDialog) getParentFragment();
    }

    @Override
    public void onPause() {
        RPGPlusApplication.controller().getTutorial().onPause(this);
        super.onPause();
    }
}
