/*
 * Shows a full-width, non-touchable speech-bubble popup with a mascot image and a message. A style
 * constant picks the bubble layout and the screen edge to attach to. The chosen mascot image is
 * mirrored for the right-hand styles. Either constructor inflates and configures everything;
 * show() then waits until the anchor view is attached to a window before displaying the popup and
 * setting the text. The anchor is either the activity's decor view or a view passed in by the
 * caller.
 */
package jp.talveren.rpgplus.fragments.tutorial;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import jp.talveren.rpgplus.R;

public class MascotBubblePopup extends PopupWindow {

    /**
     * Styles passed to the constructors. Any value not listed here behaves like STYLE_BOTTOM_LEFT.
     */
    public static final int STYLE_TOP_SHORT_RIGHT = 0;
    public static final int STYLE_TOP_RIGHT = 1;
    public static final int STYLE_TOP_SHORT_LEFT = 2;
    public static final int STYLE_TOP_LEFT = 3;
    public static final int STYLE_BOTTOM_LEFT = 4;
    public static final int STYLE_BOTTOM_RIGHT = 5;

    /**
     * Drawable ids that callers can pass as the mascot image.
     */
    public static final int IMAGE_HORDE = R.drawable.dialog_blade;
    public static final int IMAGE_ALLIANCE = R.drawable.dialog_knight;
    public static final int IMAGE_LEGION = R.drawable.dialog_necro;
    public static final int IMAGE_DEFAULT = R.drawable.dialog_nuf_wiseman;

    /**
     * Created on the constructing thread. show() uses it to retry later, so construction must
     * happen on a thread with a Looper.
     */
    private final Handler handler;
    private final View anchorView;
    private final TextView messageView;
    private final int delayMs = 100;
    /**
     * Set as a side effect of resolveLayout, which both constructors call. show() uses it to place
     * the popup at the top or bottom and the left or right of the anchor's window.
     */
    private int gravity;

    /**
     * Anchors to the activity's decor view, so the popup is placed relative to the whole activity
     * window.
     */
    public MascotBubblePopup(final Activity activity, int bubbleStyle, int mascotImageId) {
        super(activity);
        this.handler = new Handler();
        this.anchorView = activity.getWindow().getDecorView();

        // Resolve style to layout and gravity.
        int layoutId = resolveLayout(bubbleStyle);
        // Inflated with no parent, so the popup's content view owns this tree.
        View rootView = LayoutInflater.from(activity).inflate(layoutId, null, false);
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-touchable popup passes touches through to the window below, so the bubble does not
        // block the screen it explains.
        this.setTouchable(false);
        this.setBackgroundDrawable(null);

        // This view receives the message in show(). It must exist in every layout that
        // resolveLayout can return.
        messageView = (TextView) rootView.findViewById(R.id.textExp);

        // Set mascot image.
        TutorialImageHelper imageHelper = new TutorialImageHelper();
        // The resource is decoded to a bitmap so it can be flipped. If decoding returns null, the
        // resource set on the next lines stays in place unflipped.
        Bitmap mascot = BitmapFactory.decodeResource(activity.getResources(), mascotImageId);
        ImageView mascotView = (ImageView) rootView.findViewById(R.id.imgMascotTail);

        mascotView.setImageResource(mascotImageId);
        setBubbleImage(mascotView, mascot, bubbleStyle, imageHelper);

        // -1 asks PopupWindow for its default animation.
        this.setAnimationStyle(-1); // Use default animation.
    }

    /**
     * Same setup as the other constructor, but the caller chooses the anchor view. A null anchor
     * makes show() keep retrying.
     */
    public MascotBubblePopup(final Activity activity, int bubbleStyle, int mascotImageId, final View anchorView) {
        super(activity);
        this.handler = new Handler();
        this.anchorView = anchorView;

        // Resolve style to layout and gravity.
        int layoutId = resolveLayout(bubbleStyle);
        View rootView = LayoutInflater.from(activity).inflate(layoutId, null, false);
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setTouchable(false);
        this.setBackgroundDrawable(null);

        messageView = (TextView) rootView.findViewById(R.id.textExp);

        // Set mascot image.
        TutorialImageHelper imageHelper = new TutorialImageHelper();
        Bitmap mascot = BitmapFactory.decodeResource(activity.getResources(), mascotImageId);
        ImageView mascotView = (ImageView) rootView.findViewById(R.id.imgMascotTail);

        mascotView.setImageResource(mascotImageId);
        setBubbleImage(mascotView, mascot, bubbleStyle, imageHelper);

        this.setAnimationStyle(-1); // Use default animation.
    }


    /**
     * Maps a style to a layout and stores the matching gravity. Example: STYLE_BOTTOM_RIGHT (5)
     * reuses the tall right-hand layout with BOTTOM | RIGHT gravity. An unknown value such as 9
     * ends in the final branch and gets the left layout with BOTTOM | LEFT gravity.
     */
    private int resolveLayout(final int style) {
        int layoutId;
        // Pick layout and gravity.
        if (style == STYLE_TOP_SHORT_LEFT) {
            layoutId = R.layout.tutorial_bubble_left_short;
            gravity = Gravity.TOP | Gravity.LEFT;
        } else if (style == STYLE_TOP_SHORT_RIGHT) {
            layoutId = R.layout.tutorial_bubble_right_short;
            gravity = Gravity.TOP | Gravity.RIGHT;
        } else if (style == STYLE_TOP_RIGHT) {
            layoutId = R.layout.tutorial_bubble_right;
            gravity = Gravity.TOP | Gravity.RIGHT;
        } else if (style == STYLE_TOP_LEFT) {
            layoutId = R.layout.tutorial_bubble_left;
            gravity = Gravity.TOP | Gravity.LEFT;
        } else if (style == STYLE_BOTTOM_RIGHT) {
            layoutId = R.layout.tutorial_bubble_right;
            gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            layoutId = R.layout.tutorial_bubble_left;
            gravity = Gravity.BOTTOM | Gravity.LEFT;
        }
        return layoutId;
    }

    /**
     * Right-hand styles mirror the mascot so it faces the other way. Left-hand styles, and any
     * unknown style, keep the image as decoded. A null bitmap changes nothing.
     */
    private static void setBubbleImage(ImageView mascotView, Bitmap mascot, int bubbleStyle,
                                      TutorialImageHelper imageHelper) {
        if (mascot != null) {
            if (bubbleStyle == STYLE_TOP_RIGHT || bubbleStyle == STYLE_TOP_SHORT_RIGHT ||
                    bubbleStyle == STYLE_BOTTOM_RIGHT) {
                // Flip image horizontally.
                mascotView.setImageBitmap(imageHelper.flipImageHorizontal(mascot));
            } else {
                mascotView.setImageBitmap(mascot);
            }
        }
    }

    public void show(final String message) {
        // A view without a window token is not attached to a window yet, and showing a popup on it
        // would fail. The call is reposted every 100 ms until the anchor is attached, with no
        // limit on retries.
        if (anchorView == null || anchorView.getWindowToken() == null) {
            handler.postDelayed(new Runnable() {
                public final void run() {
                    show(message);
                }
            }, delayMs);
        } else {

            // Places the popup 10 pixels in from the corner chosen by the gravity. The text is set
            // after the popup is shown.
            this.showAtLocation(anchorView, gravity, 10, 10);
            messageView.setText(message);
        }

    }

}
