/*
 * Wraps a content fragment in a dialog frame. The static factories build the fragment from a
 * class, with optional arguments, or take one ready-made, and store it with a frame layout
 * resource and an optional title. onCreateView later inflates the frame, fills or hides its title
 * view, and places the fragment into the frame's content slot through the child fragment manager.
 * Nothing is inflated or attached before onCreateView runs, so the factories and setTitleTextSize
 * take effect only if called before the dialog is shown.
 */
package jp.talveren.rpgplus.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;

/**
 * Custom dialog window manager for this game.
 */
public class RPGPlusDialog extends RPGPlusDialogFragment {

    /**
     * -1 means no frame layout was chosen, and onCreateView then falls back to the default dialog
     * layout.
     */
    private int mBackgroundResource = -1;
    /**
     * Holds a dimen resource id; -1, or any value not above zero, keeps the title at the size its
     * layout gives it.
     */
    private int mTitleTextSize = -1;

    private String mTitle;
    private Fragment mContentFragment;
    private View mContentView;
    /**
     * Set only by the Fragment-plus-String factory, and it makes onCreateView hide the title view.
     */
    private boolean mHideTitle;

    public static final RPGPlusDialog newInstance(Context context, int backgroundResource, Class<? extends Fragment> fragmentClass) {
        RPGPlusDialog dialog = new RPGPlusDialog();
        dialog.configure(context, backgroundResource, fragmentClass, null, null);
        return dialog;
    }

    public static final RPGPlusDialog newInstance(Context context, int backgroundResource, Class<? extends Fragment> fragmentClass, int title) {
        RPGPlusDialog dialog = new RPGPlusDialog();
        // With a null context the dialog comes back with nothing set, so onCreateView inflates the
        // default layout and attaches no content.
        if (context != null) {
            // title is a string resource id, resolved to text at once through the context.
            dialog.configure(context, backgroundResource, fragmentClass, null, context.getString(title));
        }
        return dialog;
    }

    public static final RPGPlusDialog newInstance(Context context, int backgroundResource, Class<? extends Fragment> fragmentClass, String title) {
        RPGPlusDialog dialog = new RPGPlusDialog();
        dialog.configure(context, backgroundResource, fragmentClass, null, title);
        return dialog;
    }

    public static final RPGPlusDialog newInstance(Context context, int backgroundResource, Class<? extends Fragment> fragmentClass, Bundle args) {
        RPGPlusDialog dialog = new RPGPlusDialog();
        dialog.configure(context, backgroundResource, fragmentClass, args, null);
        return dialog;
    }

    public static final RPGPlusDialog newInstance(Context context, int backgroundResource, Class<? extends Fragment> fragmentClass, Bundle args, int title) {
        RPGPlusDialog dialog = new RPGPlusDialog();
        dialog.configure(context, backgroundResource, fragmentClass, args, context.getString(title));
        return dialog;
    }

    public static final RPGPlusDialog newInstance(Context context, int backgroundResource, Class<? extends Fragment> fragmentClass, Bundle args, String title) {
        RPGPlusDialog dialog = new RPGPlusDialog();
        // Builds the fragment from the class name and arguments directly, the same work configure
        // does.
        dialog.setContent(backgroundResource, Fragment.instantiate(context, fragmentClass.getName(), args), title);
        return dialog;
    }

    public static final RPGPlusDialog newInstance(Context context, int backgroundResource, Fragment fragment) {
        RPGPlusDialog dialog = new RPGPlusDialog();
        dialog.setContent(backgroundResource, fragment, null);
        return dialog;
    }

    public static final RPGPlusDialog newInstance(Context context, int backgroundResource, Fragment fragment, String title) {
        RPGPlusDialog dialog = new RPGPlusDialog();
        dialog.setContent(backgroundResource, fragment, null);
        dialog.mHideTitle = true;
        return dialog;
    }

    public static final RPGPlusDialog newInstance(Context context, int backgroundResource, Fragment fragment, int title) {
        RPGPlusDialog dialog = new RPGPlusDialog();
        dialog.setContent(backgroundResource, fragment, context.getString(title));
        return dialog;
    }

    private void configure(Context context, int backgroundResource, Class<? extends Fragment> fragmentClass, Bundle args, String title) {
        // Fragment.instantiate creates the fragment by reflection from its class name, with args,
        // possibly null, as its arguments.
        Fragment fragment = Fragment.instantiate(context, fragmentClass.getName(), args);
        setContent(backgroundResource, fragment, title);
    }

    /**
     * Only records values; all view work waits for onCreateView.
     */
    private void setContent(int backgroundResource, Fragment fragment, String title) {
        mBackgroundResource = backgroundResource;
        mTitle = title;
        mContentFragment = fragment;
    }

    /**
     * set a custom title size
     *
     * @param resId Dimen resource ID
     */
    public void setTitleTextSize(int resId) {
        // The id is resolved to pixels only in onCreateView, so this must be called before the
        // view is created.
        mTitleTextSize = resId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any negative value, including the -1 default, selects the standard dialog frame.
        if (mBackgroundResource < 0) {
            mBackgroundResource = R.layout.dialog;
        }
        mContentView = inflater.inflate(mBackgroundResource, container, false);
        if (mTitle != null) {
            // A frame layout without a dialog_title view simply shows no title.
            TextView view = (TextView) mContentView.findViewById(R.id.dialog_title);
            if (view != null) {
                view.setText(mTitle);
                if (mTitleTextSize > 0) {
                    // getDimension returns a size already scaled for the screen, so it is applied
                    // as raw pixels; for example a 20dp dimen on a density-2 screen becomes 40px.
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(mTitleTextSize));
                }
            }
        }
        // Runs after the title step, so the view is hidden even if text was set on it.
        if (mHideTitle) {
            if (mContentView != null) {
                TextView view = (TextView) mContentView.findViewById(R.id.dialog_title);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        if (mContentFragment != null) {
            String name = mContentFragment.getClass().getName();

            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // The class name serves as both fragment tag and back-stack name, so the fragment can
            // later be found by that name.
            transaction.replace(R.id.dialog_content, mContentFragment, name);
            transaction.addToBackStack(name);
            transaction.commit();
        }
        return mContentView;
    }
}
