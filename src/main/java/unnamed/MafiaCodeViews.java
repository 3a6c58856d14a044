package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.mafia.MafiaCodeFragment;

/**
 * The views of the mafia code screen: the panel with the three code inputs and the text that
 * tells which code was added.
 */
public final class MafiaCodeViews {
    public final View inputPanel;
    public final EditText firstCodeInput;
    public final EditText secondCodeInput;
    public final EditText thirdCodeInput;
    public final TextView resultText;
    final MafiaCodeFragment fragment;

    public MafiaCodeViews(MafiaCodeFragment fragment, View rootView) {
        this.fragment = fragment;
        inputPanel = rootView.findViewById(R.id.enter_funzioid_layout);
        firstCodeInput = (EditText) rootView.findViewById(R.id.mafia_code_1_edittext);
        secondCodeInput = (EditText) rootView.findViewById(R.id.mafia_code_2_edittext);
        thirdCodeInput = (EditText) rootView.findViewById(R.id.mafia_code_3_edittext);
        resultText = (TextView) rootView.findViewById(R.id.mafia_added_textview);
    }

    /**
     * Empties the three inputs, shows them and their panel again and puts the focus on the first one.
     */
    public void reset() {
        inputPanel.setVisibility(View.VISIBLE);
        for (EditText input : new EditText[]{firstCodeInput, secondCodeInput, thirdCodeInput}) {
            input.setText("");
            input.setVisibility(View.VISIBLE);
        }
        firstCodeInput.requestFocus();
    }
}
