/*
 * Shows one reserve inventory item as a flip card in the same layout as the main card dialog, with
 * its button relabeled OK and used only to close. newInstance stores the item in a field, and
 * onCreate applies the title-less DialogTheme style. onCreateView sets up the button, or dismisses
 * when no item is set. onStart then puts a FlipFragment built from the item into the card frame.
 * Unlike the main dialog, it dispatches no events, and it closes itself whenever it pauses.
 */
package jp.talveren.rpgplus.fragments.units.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.flip.CardBackFragment;
import jp.talveren.rpgplus.fragments.flip.CardFrontFragment;
import jp.talveren.rpgplus.fragments.flip.FlipFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;
import jp.talveren.uilib.button.StyleableButton;

public class ReserveInfoDialog extends RPGPlusDialogFragment {

    private static final String TAG = ReserveInfoDialog.class.getSimpleName();
    private LocalPlayerInventoryItem playerInventoryItem;

    private StyleableButton selectButton;

    public static ReserveInfoDialog newInstance(LocalPlayerInventoryItem item) {
        ReserveInfoDialog dialog = new ReserveInfoDialog();
        dialog.setData(item);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The card is added in onStart, after onCreateView has run, because the target frame lives
        // in the inflated layout.
        FlipFragment flipFragment = FlipFragment.newInstance(CardFrontFragment.newInstance(playerInventoryItem), CardBackFragment.newInstance(playerInventoryItem));
        getChildFragmentManager().beginTransaction().add(R.id.fragment_dialog_main_card_section_frame, flipFragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_dialog_main_card_section, container, false);

        // A null item leaves nothing to display, so the dialog closes instead of wiring the
        // button.
        if (playerInventoryItem != null) {
            selectButton = (StyleableButton) v.findViewById(R.id.fragment_dialog_main_card_section_select_btn);
            final StyleableButton btn = selectButton;
            setupButton(btn, playerInventoryItem);
        } else {
            dismiss();
        }

        return v;
    }

    /**
     * Replaces the shared layout's select label with OK, so the button only closes the dialog.
     */
    protected void setupButton(StyleableButton btn, LocalPlayerInventoryItem item) {
        btn.setText(getActivity().getString(R.string.ok));

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setData(LocalPlayerInventoryItem data) {
        playerInventoryItem = data;
    }

    public LocalPlayerInventoryItem getData() {
        return playerInventoryItem;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing on pause means the dialog does not reappear when the screen resumes.
        dismiss();
    }
}
