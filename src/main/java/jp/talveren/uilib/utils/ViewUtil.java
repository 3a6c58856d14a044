package jp.talveren.uilib.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Utilities for the {@link android.view.View} elements.
 */
public class ViewUtil {

    /**
     * Set the {@link android.view.View} as enabled or disabled, and apply the new state to its
     * child views recursively.
     *
     * @param view The {@link android.view.View} to change the enable state.
     * @param enabled Whether or not to enable the {@link android.view.View}.
     */
    public static void enableView(View view, boolean enabled) {
        enableView(view, enabled, true);
    }

    /**
     * Set the {@link android.view.View} as enabled or disabled, and apply the new state to its
     * child views.
     *
     * @param view The {@link android.view.View} to change the enable state.
     * @param enabled Whether or not to enable the {@link android.view.View}.
     * @param recursively Whether or not to change the enable state of its child views recursively.
     */
    public static void enableView(View view, boolean enabled, boolean recursively) {
        // A null view is ignored. Only this view's enabled flag changes; children get the alpha
        // change but keep their own enabled state.
        if (view != null) {
            view.setEnabled(enabled);
            // Alpha 255 is fully opaque; 125 is about 49% (125/255) for the disabled look.
            applyAlpha(enabled ? 255 : 125, view, recursively);
        }
    }

    /**
     * Requires a non-null view, since its background is read unconditionally.
     */
    private static void applyAlpha(int alpha, View view, boolean recursively) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // withAlpha changes every color in the state list, so the dimming holds whatever state
            // the text is in.
            textView.setTextColor(textView.getTextColors().withAlpha(alpha));
        }

        boolean imageView = view instanceof ImageView || view instanceof ImageButton;

        if (imageView) {
            // ImageButton extends ImageView, so this cast holds for both checks.
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null) {
                // A view without an image drawable skips this step.
                drawable.setAlpha(alpha);
            }
        }

        // Children get only the alpha change, never a setEnabled call.
        if (recursively && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                applyAlpha(alpha, group.getChildAt(index), recursively);
            }
        }
        // Applies to every view type, including groups, after their children are handled.
        Drawable background = view.getBackground();
        if (background != null) {
            background.setAlpha(alpha);
        }
    }

}
