/*
 * A button built on CustomTextView with a disable/enable pair that greys out the view and later
 * restores it, keeping the original text colours between the two calls.
 */
package jp.talveren.uilib.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import jp.talveren.uilib.text.CustomTextView;

public class StyleableButton extends CustomTextView {
    
    private ColorStateList savedTextColors = null;
    
    public StyleableButton(Context app) {
        this(app, null);
    }
    
    public StyleableButton(Context app, AttributeSet attributeSet) {
        this(app, attributeSet, 0);
    }
    
    public StyleableButton(Context app, AttributeSet attributeSet, int defStyle) {
        super(app, attributeSet, defStyle);
    }

    public void disable() {
        // An alpha of 180 out of 255 dims the background to about 70% opacity, and enable sets it
        // back to 255.
        getBackground().setAlpha(180);
        
        this.setEnabled(false);

        // Calling disable twice in a row saves the colours that are already grey, and enable would
        // then restore those.
        savedTextColors = getTextColors();
        this.setTextColor(Color.GRAY);
    }
    
    public void enable() {
        getBackground().setAlpha(255);
        
        this.setEnabled(true);
        
        if (savedTextColors != null) {
            this.setTextColor(savedTextColors);
        }
    }
    
    public void setStroke( boolean flag ) {
    	mIsStroke = flag;
    }
}
