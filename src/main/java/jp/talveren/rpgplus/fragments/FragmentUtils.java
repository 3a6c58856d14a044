package jp.talveren.rpgplus.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import jp.talveren.uilib.common.CustomFragmentTabHost;

/**
 * FragmentUtils simplifies some of the repetitive Fragment Transaction operations.
 * 
 */
public class FragmentUtils {

    /**
     * Log tag; the helpers below tag fragments with their class simple name, not this value.
     */
    public static final String TAG = "FragmentUtils";

    /**
     * Replace a Fragment.
     * 
     * @param ctx Context used to instantiate the new Fragment
     * @param ft The Fragment transaction
     * @param clss The Class of the Fragment
     * @param fragmentContainerResId The container to place it into
     * @param <T> Type of the Fragment.
     * @return The newly created Fragment
     */
    public static <T extends Fragment> Fragment replaceFragment(Context ctx, FragmentTransaction ft,
            Class<T> clss, int fragmentContainerResId) {
        // Tagging by simple name lets showFragment, sortToggleFragment and notifyDataChanged find
        // the fragment again by class.
        Fragment fragment = Fragment.instantiate(ctx, clss.getName());
        ft.replace(fragmentContainerResId, fragment, clss.getSimpleName());
        return fragment;
    }

    /**
     * Replace a Fragment and pass an integer argument to the new Fragment.
     * 
     * @param ctx Context used to instantiate the new Fragment
     * @param ft The Fragment transaction
     * @param clss The Class of the Fragment
     * @param fragmentContainerResId The container to place it into
     * @param key The key of the integer argument to pass
     * @param value The value of the integer argument to pass into the new Fragment
     * @param <T> Type of the Fragment.
     * @return The newly created Fragment
     */
    public static <T extends Fragment> Fragment replaceFragment(Context ctx, FragmentTransaction ft,
            Class<T> clss, int fragmentContainerResId, String key, int value) {
        Bundle args = new Bundle();
        args.putInt(key, value);
        Fragment fragment = Fragment.instantiate(ctx, clss.getName(), args);
        ft.replace(fragmentContainerResId, fragment, clss.getSimpleName());
        return fragment;
    }

    /**
     * Replace a Fragment and pass a Bundle argument to the new Fragment.
     * 
     * @param ctx Context used to instantiate the new Fragment
     * @param ft The Fragment transaction
     * @param clss The Class of the Fragment
     * @param fragmentContainerResId The container to place it into
     * @param args Arguments to pass into the newly created Fragment
     * @param <T> Type of the Fragment.
     * @return The newly created Fragment
     */
    public static <T extends Fragment> Fragment replaceFragment(Context ctx, FragmentTransaction ft,
            Class<T> clss, int fragmentContainerResId, Bundle args) {

        Fragment fragment = Fragment.instantiate(ctx, clss.getName(), args);
        ft.replace(fragmentContainerResId, fragment, clss.getSimpleName());
        return fragment;
    }

    /**
     * Replace a Fragment and pass a boolean argument to the new Fragment.
     * 
     * @param ctx Context used to instantiate the new Fragment
     * @param ft The Fragment transaction
     * @param clss The Class of the Fragment
     * @param fragmentContainerResId The container to place it into
     * @param key The key of the boolean argument to pass
     * @param value The value of the boolean argument to pass into the new Fragment
     * @param <T> Type of the Fragment.
     * @return The newly created Fragment
     */
    public static <T extends Fragment> Fragment replaceFragment(Context ctx, FragmentTransaction ft,
            Class<T> clss, int fragmentContainerResId, String key, boolean value) {
        Bundle args = new Bundle();
        args.putBoolean(key, value);
        Fragment fragment = Fragment.instantiate(ctx, clss.getName(), args);
        // Tagging by simple name lets the lookup helpers below find a fragment placed
        // through it.
        ft.replace(fragmentContainerResId, fragment, clss.getSimpleName());
        return fragment;
    }

    /**
     * Add a Fragment.
     * 
     * @param ctx Context used to instantiate the new Fragment
     * @param ft The Fragment transaction
     * @param clss The Class of the Fragment
     * @param fragmentContainerResId The container to place it into
     * @param <T> Type of the Fragment.
     * @return Fragment that added.
     */
    public static <T extends Fragment> Fragment addFragment(Context ctx, FragmentTransaction ft,
            Class<T> clss, int fragmentContainerResId) {
        // Adding rather than replacing stacks fragments in the container; two adds of one class
        // give two fragments with the same tag, and lookup returns only one of them.
        Fragment fragment = Fragment.instantiate(ctx, clss.getName());
        ft.add(fragmentContainerResId, fragment, clss.getSimpleName());
        return fragment;
    }

    /**
     * Add a Fragment and pass arguments to the Fragment when it is instantiated.
     * 
     * @param ctx Context used to instantiate the new Fragment
     * @param ft The Fragment transaction
     * @param clss The class of the Fragment
     * @param fragmentContainerResId The container to place it into
     * @param args Arguments to pass into the newly created Fragment
     * @param <T> Type of the Fragment.
     * @return Fragment that added.
     */
    public static <T extends Fragment> Fragment addFragment(Context ctx, FragmentTransaction ft,
            Class<T> clss, int fragmentContainerResId, Bundle args) {
        // Arguments are set after instantiation, so they must be set before the transaction
        // commits and the fragment attaches.
        Fragment fragment = Fragment.instantiate(ctx, clss.getName());
        fragment.setArguments(args);
        ft.add(fragmentContainerResId, fragment, clss.getSimpleName());
        return fragment;
    }

    /**
     * Show a hidden Fragment from within a Fragment Transaction
     * 
     * @param ctx Unused
     * @param fm The current FragmentManager.
     * @param clss The Class for the Fragment we want to show
     * @param ft Fragment Transaction to add the frag show to
     */
    public static <T extends Fragment> void showFragment(Context ctx, FragmentManager fm,
            Class<T> clss, FragmentTransaction ft) {
        // Lookup is by simple name, so two classes with the same simple name in different packages
        // would collide.
        T frag = (T)fm.findFragmentByTag(clss.getSimpleName());
        // Only a hidden fragment is shown; a missing or already visible one leaves the transaction
        // unchanged.
        if (frag != null && frag.isHidden()) {
            ft.show(frag);
        }
    }

    /**
     * Tells a ToggleEventListener Fragment to sort itself
     * 
     * @param fragmentContainerResId The container we are looking for the fragment in
     * @param fm The current FragmentManager.
     * @param clss The Class for the FragmentListener we want to notify
     */
    public static <T extends Fragment & CustomFragmentTabHost.ToggleEventListener> void sortToggleFragment(
            FragmentManager fm, Class<T> clss, int fragmentContainerResId) {
        try {
            // The cast is unchecked because of erasure, so a ClassCastException can surface on the
            // call below rather than here; both sit inside the try.
            T frag = (T)fm.findFragmentByTag(clss.getSimpleName());
            if (frag != null) {
                frag.onTabToggled();
            }
        } catch (ClassCastException e) {
            // A fragment under this tag that is not the expected type is skipped silently.
            return;
        }
    }

    /**
     * Tells a NotifiableInterface Fragment that it's data has changed
     * 
     * @param fm The current FragmentManager.
     * @param clss The Class for the FragmentListener we want to notify
     */
    public static <T extends Fragment & NotifiableInterface> void notifyDataChanged(
            FragmentManager fm, Class<T> clss) {
        try {
            T frag = (T)fm.findFragmentByTag(clss.getSimpleName());
            if (frag != null) {
                // This always passes true, marking the change as made by the local player.
                frag.notifyDataChanged(true);
            }
        } catch (ClassCastException e) {
            return;
        }
    }

}
