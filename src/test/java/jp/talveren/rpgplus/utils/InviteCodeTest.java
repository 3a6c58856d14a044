/*
 * Formats a number with MafiaCodeUtil.formatCode, puts text on the system clipboard through
 * copy(), and has ClipboardUtil.pasteMafiaCode fill three EditTexts from it. The inputs are
 * instance fields, and JUnit makes a new instance for each test method, so the two tests never
 * share input text.
 */
package jp.talveren.rpgplus.utils;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Adding an ally by code: the code a player shows (grouped by MafiaCodeUtil) is copied, and pasting it fills the
 * three code inputs; a text without a whole code leaves them alone.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final EditText first = new EditText(context);
    private final EditText second = new EditText(context);
    private final EditText third = new EditText(context);

    /**
     * Replaces the primary clip with plain text that has no label.
     */
    private void copy(String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
    }

    @Test
    public void shownCodePastesIntoTheThreeInputs() {
        // 123456789 becomes three groups of three digits joined by hyphens.
        String shown = MafiaCodeUtil.formatCode(123456789L);
        assertEquals("123-456-789", shown);

        // The code sits after other words; the paste finds it inside the text and splits it into
        // 123, 456 and 789.
        copy("My code: " + shown);
        ClipboardUtil.pasteMafiaCode(context, first, second, third);

        assertEquals("123", first.getText().toString());
        assertEquals("456", second.getText().toString());
        assertEquals("789", third.getText().toString());
    }

    @Test
    public void shortTextLeavesTheInputs() {
        first.setText("111");
        // "12-34" holds no whole code, so nothing is written: first keeps "111" and second stays
        // empty.
        copy("12-34");
        ClipboardUtil.pasteMafiaCode(context, first, second, third);

        assertEquals("111", first.getText().toString());
        assertEquals("", second.getText().toString());
    }
}
