/*
 * Dialog that shows one item as a large flippable card, built from the front and back fragments
 * inside a FlipFragment. The card is added to the child fragment manager only on first creation,
 * and a restored dialog keeps the card it already has. A dialog the system recreates has no item
 * and dismisses itself on resume. Dismissing also deactivates the GACHA_COMPLETE tutorial section
 * for this dialog.
 */
package jp.talveren.rpgplus.dialogs.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.flip.FlipFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.LocalItemInterface;

public class UnitDetailDialog extends RPGPlusDialogFragment {
    private static final String TAG = UnitDetailDialog.class.getSimpleName();

    /**
     * Held only in this field, not in the arguments, so it is null after the system recreates the
     * dialog.
     */
    private LocalItemInterface item;

    public void setItem(LocalItemInterface item) {
        this.item = item;
    }

    public static UnitDetailDialog newInstance(LocalItemInterface item) {
        UnitDetailDialog dialog = null;
        if (item != null) {
            dialog = new UnitDetailDialog();
            dialog.setItem(item);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_unit_detail, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog the system recreates has no item, and closes. dismiss() does nothing before the
        // dialog is showing, which starts on resume; its view is built even then, as the restored
        // card needs its container.
        if (item == null) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null state means first creation. On a restore, the child manager brings back the card
        // it had, and adding another here would stack a second card in the container.
        if (savedInstanceState == null) {
            FlipFragment flipFragment = FlipFragment.newInstance(UnitDetailCardFrontFragment.newInstance(item, true), UnitDetailCardBackFragment.newInstance(item, true));
            getChildFragmentManager().beginTransaction().add(R.id.fragment_unit_detail_content_layout, flipFragment).commit();
        }
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

    @Override
    public void dismiss() {
        // The tutorial section is deactivated before the dialog closes.
        RPGPlusApplication.controller().getTutorial().deactivate(Section.GACHA_COMPLETE, this);
        super.dismiss();
    }
}
