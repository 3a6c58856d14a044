/*
 * Displays the text it is applied to in upper case without changing the stored text; focus changes
 * are ignored.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

import jp.talveren.uilib.text.CustomTextView;

public final class UpperCaseTransformation implements TransformationMethod {
    final CustomTextView view;

    private UpperCaseTransformation(CustomTextView view) {
        this.view = view;
    }

    public UpperCaseTransformation(CustomTextView view, byte marker) {
        this(view);
    }

    public final CharSequence getTransformation(CharSequence source, View view) {
        // Locale.US gives the same casing on every device, unlike a default locale such as
        // Turkish, whose rules map i to a dotted capital I.
        return source.toString().toUpperCase(Locale.US);
    }

    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
