package jp.talveren.rpgplus.utils;

import android.util.TypedValue;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Formats amounts the way the HUD and the store show them (grouped digits of the device's locale), reads them
 * back from a view's text, and shrinks a text until it fits its badge.
 */
public final class FormatUtil {

    private FormatUtil() {
    }

    public static String formatNumberToLocalCurrency(int number) {
        return formatNumberToLocalCurrency((long) number);
    }

    public static String formatNumberToLocalCurrency(long number) {
        return NumberFormat.getIntegerInstance().format(number);
    }

    /**
     * The number a formatted text shows, or 0 when the text holds none.
     */
    public static long readNumberFromLocalCurrencyString(String text) {
        try {
            return NumberFormat.getIntegerInstance().parse(text.trim()).longValue();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Lowers the view's text size one pixel at a time until its text fits within the given width and height.
     */
    public static void scaleTextInView(TextView view, int maxWidth, int maxHeight) {
        String text = view.getText().toString();
        float size = view.getTextSize();
        while (size > 1 && (view.getPaint().measureText(text) > maxWidth
                || view.getPaint().getFontSpacing() > maxHeight)) {
            size--;
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
