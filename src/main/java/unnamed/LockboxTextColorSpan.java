/*
 * Colors a run of text with a color resource, resolved once through the welcome dialog's
 * resources.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import jp.talveren.rpgplus.dialogs.lockbox.LockboxWelcomeDialog;

/**
 * Character style that draws text filled with the color of a color resource
 */
public final class LockboxTextColorSpan extends CharacterStyle {
    final LockboxWelcomeDialog dialog;
    /**
     * Public and read each time the text is drawn, so changing it recolors the span on the next
     * draw.
     */
    public int color;

    public LockboxTextColorSpan(LockboxWelcomeDialog lockboxWelcomeDialog, int colorRes) {
        this.dialog = lockboxWelcomeDialog;
        this.color = lockboxWelcomeDialog.getResources().getColor(colorRes);
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // The FILL style paints the glyphs solid in the color, not as outlines.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(this.color);
    }
}
