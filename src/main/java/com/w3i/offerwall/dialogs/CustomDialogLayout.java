/*
 * Builds the dialog's content as a vertical black LinearLayout with a status bar (title plus close
 * image), a body for caller-supplied views, and a bar of three buttons. Each nested bar builds
 * itself from the outer layout's context and stores the views it creates into the outer layout's
 * package-private fields, which the getters then return. Because of that, the context must be
 * assigned before the bars are constructed. Each part and button gets a fixed id so that
 * CustomDialog can find buttons with findViewById.
 */
package com.w3i.offerwall.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.w3i.offerwall.manager.ImageService;

/**
 * Custom layout class for the dialog box. <br/>
 * The layout displays a top status bar (title and close button on the right), followed by body and
 * footer buttons.
 *
 */
public class CustomDialogLayout extends LinearLayout {

    /**
     * Read by every nested bar when it builds its views; destroy sets it to null.
     */
    Context context = null;
    /**
     * These five view fields stay null until the nested bar constructors fill them in.
     */
    Button positiveButton = null;
    Button negativeButton = null;
    Button neutralButton = null;
    ImageView closeButton = null;
    TextView titleView = null;


    /**
     * These ids are what setId assigns and what CustomDialog passes to findViewById; the list and
     * message dialog ids start at 10000 and 20001, which keeps them apart from these.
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

    private StatusBar statusBar;
    private Body body;
    private ButtonsBar buttonsBar;

    /**
     * Constructor
     *
     * @param context {@link Context}
     */
    public CustomDialogLayout(Context context) {
        super(context);
        // Must come before the nested constructors, which all call super(layout.context) and would
        // otherwise get null.
        this.context = context;
        statusBar = new StatusBar(this);
        body = new Body(this);
        buttonsBar = new ButtonsBar(this);
        // Children are added only after all three bars exist.
        this.init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setId(ID_DIALOG);

        // The order of adding sets the vertical order, from top to bottom: status bar, body,
        // buttons.
        this.addView(statusBar);
        this.addView(body);
        this.addView(buttonsBar);

        setBackgroundColor(Color.BLACK);
    }

    /**
     * Should be called in dialog dismiss, so that resources will be released.
     */
    public void destroy() {
        // Nothing else is released; views already created keep the Context they were built with.
        context = null;
    }

    /**
     * adds a view to the body.
     *
     * @param view view to be added into the body.
     */
    public void setBody(View view) {
        // The body is a RelativeLayout, so views added without positioning rules stack at its
        // top-left corner.
        body.addView(view);
    }

    /**
     * @return the positive button
     */
    public Button getPositiveButton() {
        // After construction these return the views built by the bars, not null.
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

    /**
     * The status bar on top of the dialog.<br/>
     * Contains the title and a close button
     */
    public static class StatusBar extends LinearLayout {

        final CustomDialogLayout layout;

        /**
         * The title is created before the close image, so the title sits on the left and the close
         * image on the right.
         */
        StatusBar(CustomDialogLayout layout) {
            super(layout.context);
            this.layout = layout;
            configure();
            createTitleView();
            createCloseButton();
        }

        private void configure() {
            // In the outer vertical layout each bar has weight 0.1 and the body has weight 20, so
            // spare height goes almost entirely to the body; for example, with 202 px spare the
            // body gets 200 px and each bar gets 1 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, .1f);
            setLayoutParams(params);
            setBackgroundDrawable(new ImageService().getDrawableImage(layout.context, "header_bg.png"));
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            // A weight sum of 10 matches the title's weight 9 plus the close image's weight 1, so
            // spare width is shared out in tenths.
            setWeightSum(10);
            setId(CustomDialogLayout.ID_STATUS_BAR);
            // Padding values are in pixels.
            setPadding(15, 15, 15, 15);
        }

        private void createCloseButton() {
            layout.closeButton = new ImageView(layout.context);
            // The close image is fixed at 32 by 32 pixels and has weight 1 within the sum of 10.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(32 , 32, 1);
            layout.closeButton.setImageDrawable(new ImageService().getDrawableImage(layout.context, "close_button.png"));
            layout.closeButton.setLayoutParams(params);
            layout.closeButton.setId(CustomDialogLayout.ID_CLOSE);
            addView(layout.closeButton);
        }

        private void createTitleView() {
            layout.titleView = new TextView(layout.context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 9);

            layout.titleView.setLayoutParams(params);
            layout.titleView.setId(CustomDialogLayout.ID_TITLE);
            // A plain float text size is read as scaled pixels.
            layout.titleView.setTextSize(20);
            addView(layout.titleView);

        }

    }

    /**
     * The body of the dialog where custom controls could be added.<br/>
     * Used to display dialogs with required additional controls.<br/>
     * <br/>
     * e.g. List view, ProgressBar, etc...
     */
    public static class Body extends RelativeLayout {

        final CustomDialogLayout layout;

        Body(CustomDialogLayout layout) {
            super(layout.context);
            this.layout = layout;
            this.configure();
        }

        private void configure() {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 20);
            setLayoutParams(params);
            setPadding(10, 0, 10, 0);
            // Keeps at least 50 px of height even when the body is empty.
            setMinimumHeight(50);
            setGravity(Gravity.CENTER_VERTICAL);
            this.setId(CustomDialogLayout.ID_BODY);
        }

    }

    /**
     * The buttons bar layout of the dialog.<br/>
     * Contains three buttons (positive, neutral and negative) placed horizontally one after the other.
     *
     */
    public static class ButtonsBar extends LinearLayout {

        final CustomDialogLayout layout;

        ButtonsBar(CustomDialogLayout layout) {
            super(layout.context);
            this.layout = layout;
            // The buttons are added as negative, neutral and then positive, which places them in
            // that order from left to right.
            configure();
            addNegativeButton();
            addNeutralButton();
            addPositiveButton();
        }

        private void configure() {
            // Inside a LinearLayout subclass, LayoutParams refers to LinearLayout.LayoutParams.
            LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, .1f);
            setLayoutParams(params);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(15, 5, 15, 5);
            setId(CustomDialogLayout.ID_BUTTONS);
        }

        private void addPositiveButton() {
            layout.positiveButton = new Button(layout.context);
            // With equal weights of 1.0 the visible buttons share the width equally. Buttons set
            // to GONE take no space, so if only the positive button is shown it fills the whole
            // bar.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
            layout.positiveButton.setLayoutParams(params);
            layout.positiveButton.setId(CustomDialogLayout.ID_BTN_POSITIVE);
            addView(layout.positiveButton);
        }

        private void addNeutralButton() {
            layout.neutralButton = new Button(layout.context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
            layout.neutralButton.setLayoutParams(params);
            layout.neutralButton.setId(CustomDialogLayout.ID_BTN_NEUTRAL);
            addView(layout.neutralButton);
        }

        private void addNegativeButton() {
            layout.negativeButton = new Button(layout.context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
            layout.negativeButton.setLayoutParams(params);
            layout.negativeButton.setId(CustomDialogLayout.ID_BTN_NEGATIVE);
            addView(layout.negativeButton);
        }

    }

}
