/*
 * Holds the layout of one batch of floating texts for a FloatingTextsView; configure fills every
 * field from its arguments and resets startTime to -1.
 */
package unnamed;

import android.text.Layout;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.uilib.text.FloatingTextsView;
import jp.talveren.uilib.text.FloatingTextsView.AnimationType;

public final class FloatingTextsConfig {
    final FloatingTextsView view;
    public float baseY;
    public List<Boolean> flags;
    public List<Integer> colors;
    public List<String> texts;
    public float[] textOffsets;
    public long startTime;
    public float spacing;
    public AnimationType animation;

    private FloatingTextsConfig(FloatingTextsView view) {
        this.view = view;
    }

    public FloatingTextsConfig(FloatingTextsView view, byte marker) {
        this(view);
    }

    public final void configure(List<String> newTexts, List<Integer> newColors, float xPos, float yPos, AnimationType animationType, List<Boolean> boldFlags, int newSpacing) {
        this.texts = newTexts;
        int textCount = newTexts.size();
        int colorCount = newColors.size();
        // A single color for several texts is copied into a new list; in every other case the
        // caller's list is stored as is.
        if (textCount != colorCount && colorCount == 1) {
            this.colors = new ArrayList(newColors);
        } else {
            this.colors = newColors;
        }
        this.textOffsets = new float[textCount];
        for (int i = 0; i < textCount; i++) {
            // Left edge that centres text i on xPos, measured with the view's bold paint: xPos 200
            // and a width of 80 give 160.
            this.textOffsets[i] = xPos - (Layout.getDesiredWidth(newTexts.get(i), FloatingTextsView.getBoldPaint(this.view)) / 2.0f);
        }
        this.baseY = yPos;
        this.flags = boldFlags;
        // Pads the caller's own boldFlags list with FALSE up to the text count, e.g. 5 texts and 3
        // flags add 2; a null list stays null.
        if (boldFlags != null) {
            int difference = textCount - boldFlags.size();
            for (int i = 0; i < difference; i++) {
                boldFlags.add(Boolean.FALSE);
            }
        }
        // Spacing is the given value plus 25, e.g. 10 becomes 35.
        this.spacing = newSpacing + 25;
        this.startTime = -1;
        this.animation = animationType;
    }
}
