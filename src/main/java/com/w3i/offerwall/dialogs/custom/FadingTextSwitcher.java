/*
 * A ViewSwitcher holding two TextViews that cross-fades between them. The primary view is added
 * first, the secondary second, and switchText() moves to the other one using the platform fade
 * animations. Styling setters apply the same value to both views, so a switch changes only the
 * text and not its look. Text setters parse their input as HTML. Every public method catches any
 * exception, logs it and prints the stack trace instead of letting it propagate.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.w3i.common.Log;

public class FadingTextSwitcher extends ViewSwitcher {

    private TextView primaryView;
    private TextView secondaryView;

    public FadingTextSwitcher(Context context) {
        super(context);
        createTextViews(context);
        setupAnimations();
    }

    private void createTextViews(Context context) {
        primaryView = new TextView(context);
        secondaryView = new TextView(context);
        // Insertion order sets the child indexes, so the primary view at index 0 is the one
        // displayed first.
        addView(primaryView);
        addView(secondaryView);
    }

    /**
     * On each switch the outgoing view runs the fade-out while the incoming view runs the fade-in,
     * so the two animate together.
     */
    private void setupAnimations() {
        Animation out = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        setOutAnimation(out);
        Animation in = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        setInAnimation(in);
    }

    //TextView manipulation that gets passed down
    public void setTextSize(int size) {
        try {
            // TextView.setTextSize(float) takes scaled pixel units, so 20 scales with the user's
            // font setting.
            primaryView.setTextSize(size);
            secondaryView.setTextSize(size);
        } catch(Exception e) {
        	Log.e("FadingTextSwitcher: Unexpected exception caught in setTextSize()");
        	e.printStackTrace();
        }
    }

    public void setTextColor(int color) {
        try {
            primaryView.setTextColor(color);
            secondaryView.setTextColor(color);
        } catch(Exception e) {
        	Log.e("FadingTextSwitcher: Unexpected exception caught in setTextColor()");
        	e.printStackTrace();
        }
    }

    public void setTypeface(Typeface tf) {
        try {
            primaryView.setTypeface(tf);
            secondaryView.setTypeface(tf);
        } catch(Exception e) {
        	Log.e("FadingTextSwitcher: Unexpected exception caught in setTypeface()");
        	e.printStackTrace();
        }
    }

    //Text setters
    public void setPrimaryText(String text) {
        try {
            // Html.fromHtml turns markup into styled text, so "<b>Hi</b>" shows a bold "Hi".
            // Characters such as < and & in plain text are read as markup.
            primaryView.setText(Html.fromHtml(text));
        } catch(Exception e) {
        	Log.e("FadingTextSwitcher: Unexpected exception caught in setPrimaryText()");
        	e.printStackTrace();
        }
    }

    public void setSecondaryText(String text) {
        try {
            secondaryView.setText(Html.fromHtml(text));
        } catch(Exception e) {
        	Log.e("FadingTextSwitcher: Unexpected exception caught in setSecondaryText()");
        	e.printStackTrace();
        }
    }
    
    public void switchText() {
    	try {
            // With two children, showNext() alternates: from the secondary view it wraps back to
            // the primary one.
            showNext();
        } catch(Exception e) {
        	Log.e("FadingTextSwitcher: Unexpected exception caught in switchText()");
        	e.printStackTrace();
        }
    }
    
	public void setGravity(int g) {
		try {
            primaryView.setGravity(g);
            secondaryView.setGravity(g);
        } catch(Exception e) {
        	Log.e("FadingTextSwitcher: Unexpected exception caught in setGravity()");
        	e.printStackTrace();
        }
	}

	/**
	 * Overriding this moves the colour onto the two text views, so the switcher's own background
	 * is left unchanged. The padding and background-drawable overrides below follow the same
	 * pattern.
	 */
	@Override
	public void setBackgroundColor(int color) {
		try {
            primaryView.setBackgroundColor(color);
            secondaryView.setBackgroundColor(color);
        } catch(Exception e) {
        	Log.e("FadingTextSwitcher: Unexpected exception caught in setBackgroundColor()");
        	e.printStackTrace();
        }
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		try {
            primaryView.setBackgroundDrawable(d);
            secondaryView.setBackgroundDrawable(d);
        } catch(Exception e) {
        	Log.e("FadingTextSwitcher: Unexpected exception caught in setBackgroundDrawable()");
        	e.printStackTrace();
        }
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		try {
            primaryView.setPadding(left, top, right, bottom);
            secondaryView.setPadding(left, top, right, bottom);
        } catch(Exception e) {
        	Log.e("FadingTextSwitcher: Unexpected exception caught in setPadding()");
        	e.printStackTrace();
        }
	}
    
}
