package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the given view (a save button) only while the watched text is not blank.
 */
public final class ViewTextWatcher implements TextWatcher {

    private final View view;

    public ViewTextWatcher(View view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.setEnabled(s.toString().trim().length() > 0);
    }
}
