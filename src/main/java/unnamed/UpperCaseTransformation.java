package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

import jp.talveren.uilib.text.CustomTextView;

/**
 * Shows text in upper case without changing the stored text.
 */
public final class UpperCaseTransformation implements TransformationMethod {
    final CustomTextView view;

    private UpperCaseTransformation(CustomTextView view2) {
        this.view = view2;
    }

    public UpperCaseTransformation(CustomTextView view2, byte marker) {
        this(view2);
    }

    public final CharSequence getTransformation(CharSequence source, View view2) {
        // Locale.US keeps the mapping fixed across device locales, e.g. "i" always becomes "I".
        return source.toString().toUpperCase(Locale.US);
    }

    public final void onFocusChanged(View view2, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
