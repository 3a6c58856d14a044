package com.w3i.offerwall.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Custom layout class for the dialog box. <br/>
 * The layout displays a top status bar (title and close button on the right), followed by body and
 * footer buttons.
 *
 */
public class CustomDialogLayout extends LinearLayout {

    /**
     * The nested bars read this field while they are constructed, so it must be set before they
     * are created.
     */
    Context context = null;
    Button positiveButton = null;
    Button negativeButton = null;
    Button neutralButton = null;
    ImageView closeButton = null;
    TextView titleView = null;


    /**
     * These fixed ids let CustomDialog find buttons through findViewById; they must stay unique in
     * the view tree.
     */
    public static final int ID_DIALOG = 100;
    public static final int ID_STATUS_BAR = 1000;
    public static final int ID_TITLE = 1001;
    public static final int ID_CLOSE = 1002;
    public static final int ID_BUTTONS = 3000;
    public static final int ID_BTN_POSITIVE = 3001;
    public static final int ID_BTN_NEUTRAL = 3002;
    public static final int ID_BTN_NEGATIVE = 3003;
    public static final int ID_BODY = 2000;

    private CustomDialogLayout$StatusBar statusBar;
    private CustomDialogLayout$Body body;
    private CustomDialogLayout$ButtonsBar buttonsBar;

    /**
     * Constructor
     *
     * @param context {@link Context}
     */
    public CustomDialogLayout(Context context) {
        super(context);
        this.context = context;
        // The bars fill in the button, close and title fields of this layout, so the getters
        // return null until these constructors have run.
        statusBar = new CustomDialogLayout$StatusBar(this);
        body = new CustomDialogLayout$Body(this);
        buttonsBar = new CustomDialogLayout$ButtonsBar(this);
        this.init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setId(ID_DIALOG);

        // Children are stacked vertically in the order status bar, body, buttons.
        this.addView(statusBar);
        this.addView(body);
        this.addView(buttonsBar);

        setBackgroundColor(Color.BLACK);
    }

    /**
     * Should be called in dialog dismiss, so that resources will be released.
     */
    public void destroy() {
        // Only the context reference is dropped; the views stay attached.
        context = null;
    }

    /**
     * adds a view to the body.
     *
     * @param view view to be added into the body.
     */
    public void setBody(View view) {
        // Adds to the body rather than replacing its contents, so repeated calls stack views.
        body.addView(view);
    }

    /**
     * @return the positive button
     */
    public Button getPositiveButton() {
        return positiveButton;
    }

    /**
     * @return the negative button
     */
    public Button getNegativeButton() {
        return negativeButton;
    }

    /**
     * @return the neutral button
     */
    public Button getNeutralButton() {
        return neutralButton;
    }

    /**
     * @return the close button view
     */
    public ImageView getClose() {
        return closeButton;
    }

    /**
     * @return the title text view
     */
    public TextView getTitle() {
        return titleView;
    }

}
