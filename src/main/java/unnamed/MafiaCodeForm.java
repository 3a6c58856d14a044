/*
 * Looks up the widgets of the mafia code entry form in a given view: a container for the added
 * result, its title and three code inputs. The constructor needs the inflated fragment view, and
 * clearInputs empties all three inputs at once.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.mafia.MafiaCodeFragment;

public final class MafiaCodeForm {
    final MafiaCodeFragment fragment;
    public final ViewGroup container;
    public final TextView titleText;
    public final EditText firstCodeInput;
    public final EditText secondCodeInput;
    public final EditText thirdCodeInput;

    public MafiaCodeForm(MafiaCodeFragment mafiaCodeFragment, View view) {
        fragment = mafiaCodeFragment;
        fragment.getResources();
        container = (ViewGroup) view.findViewById(R.id.mafia_added_container_relativelayout);
        // The result container starts hidden each time a form is built from a view.
        container.setVisibility(View.GONE);
        titleText = (TextView) view.findViewById(R.id.mafia_added_textview);
        firstCodeInput = (EditText) view.findViewById(R.id.mafia_code_1_edittext);
        secondCodeInput = (EditText) view.findViewById(R.id.mafia_code_2_edittext);
        thirdCodeInput = (EditText) view.findViewById(R.id.mafia_code_3_edittext);
    }

    /**
     * Leaves the container's visibility and the title text as they are; only the three input texts
     * are reset.
     */
    public final void clearInputs() {
        firstCodeInput.setText("");
        secondCodeInput.setText("");
        thirdCodeInput.setText("");
    }
}
