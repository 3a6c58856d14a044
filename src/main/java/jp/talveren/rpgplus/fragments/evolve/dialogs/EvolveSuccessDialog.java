/*
 * Shows a transparent, title-less dialog announcing a successful evolve for one unit. The caller
 * must pass that unit through setUnit before showing the dialog. onCreateView hides the card list
 * and makes the tap-to-continue text dismiss the dialog. onStart then adds a flip card, built from
 * a front and a back fragment of the same unit, to the card panel through the child fragment
 * manager.
 */
package jp.talveren.rpgplus.fragments.evolve.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.flip.CardBackFragment;
import jp.talveren.rpgplus.fragments.flip.CardFrontFragment;
import jp.talveren.rpgplus.fragments.flip.FlipFragment;
import jp.talveren.rpgplus.models.LocalItemInterface;

public class EvolveSuccessDialog extends RPGPlusDialogFragment {

    /**
     * Unit whose front and back cards are displayed; it stays null until setUnit is called.
     */
    private LocalItemInterface unit;
    private static final String TAG = EvolveSuccessDialog.class.getSimpleName();

    //On dismiss listener
    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        public void onClick(View v) {
            dismiss();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = STYLE_NO_TITLE;
        int theme = R.style.TransparentDialog;
        setStyle(style, theme);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mMainView = inflater.inflate(R.layout.fragment_multi_card_success, container, false);
        // With no unit there is nothing to show, so the dialog closes itself instead of filling in
        // the text.
        if (unit != null) {
            mMainView.findViewById(R.id.fragment_multi_card_list_view).setVisibility(View.GONE);
            TextView mText = (TextView) mMainView.findViewById(R.id.fragment_multi_card_tap_to_continue);
            mText.setText(getActivity().getString(R.string.tap_to_continue));

            mText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            mMainView.findViewById(R.id.fragment_multi_card_tap_to_continue).setOnClickListener(dismissListener);
        } else {
            dismiss();
        }

        return mMainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Front and back are both built from the same unit, so the flip card turns between two
        // views of one item.
        FlipFragment mFlip = FlipFragment.newInstance(CardFrontFragment.newInstance(unit), CardBackFragment.newInstance(unit));
        getChildFragmentManager().beginTransaction().add(R.id.multi_card_panel_show, mFlip).commit();
    }

    /**
     * Must be called before the dialog is shown, because onCreateView and onStart both read the
     * unit.
     */
    public void setUnit(LocalItemInterface unit) {
        this.unit = unit;
    }
}
