/*
 * Describes one WelcomeDialog tab in one of two forms, chosen by constructor: a fragment class
 * with arguments for creating the fragment later, or a ready fragment instance.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import jp.talveren.rpgplus.fragments.welcome.WelcomeDialog;

/** A WelcomeDialog tab: either a fragment class with its arguments or a ready fragment instance. */
public final class WelcomeTabInfo {
    /*package*/ final WelcomeDialog dialog;
    public final Class<? extends Fragment> fragmentClass;
    public final Fragment fragment;
    /**
     * This is true only for the instance form. There fragment is set while fragmentClass and
     * arguments are null; the class form is the reverse.
     */
    public final boolean isFragment;
    public final Bundle arguments;

    public WelcomeTabInfo(WelcomeDialog welcomeDialog, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        this.dialog = welcomeDialog;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
        this.isFragment = false;
        this.fragment = null;
    }

    public WelcomeTabInfo(WelcomeDialog welcomeDialog, Fragment fragment) {
        this.dialog = welcomeDialog;
        this.fragmentClass = null;
        this.arguments = null;
        this.isFragment = true;
        this.fragment = fragment;
    }
}
