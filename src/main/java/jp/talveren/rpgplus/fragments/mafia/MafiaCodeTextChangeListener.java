package jp.talveren.rpgplus.fragments.mafia;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches one part of a three-part code and moves the focus to the next part once the part holds
 * its three digits. The last part is given no next field and only keeps its text.
 */
public class MafiaCodeTextChangeListener implements TextWatcher {
    /** Digits in one part of a code. */
    public static final int PART_LENGTH = 3;

    private final EditText nextInput;

    public MafiaCodeTextChangeListener(EditText nextInput) {
        this.nextInput = nextInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (nextInput != null && s.length() >= PART_LENGTH) {
            nextInput.requestFocus();
        }
    }
}
