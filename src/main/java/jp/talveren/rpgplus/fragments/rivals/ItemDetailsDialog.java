/*
 * Dialog that shows one item as a flip card, with front and back fragments built from the same
 * item, and a done button that closes it. When created without an item, it inflates the bare
 * layout, adds no card, and dismisses itself on resume.
 */
package jp.talveren.rpgplus.fragments.rivals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.store.UnitDetailCardBackFragment;
import jp.talveren.rpgplus.dialogs.store.UnitDetailCardFrontFragment;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.flip.FlipFragment;
import jp.talveren.rpgplus.models.LocalItemInterface;

public class ItemDetailsDialog extends RPGPlusDialogFragment {

    /**
     * Null only when the no-argument constructor is used; every later step checks this.
     */
    private final LocalItemInterface item;

    public ItemDetailsDialog(LocalItemInterface item) {

        this.item = item;
    }

    // Used by the system when it recreates the fragment; the item is not kept, so the dialog closes.
    public ItemDetailsDialog() {

        this.item = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // dismiss() does nothing before the dialog is showing, which starts on resume.
        if (item == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.battle_item_details_dialog, container, false);
        // Returns before adding the card, so the card fragments are never built from a null item.
        if (item == null) {
            return v;
        }

        // Add the new Fragment
        FlipFragment flip = FlipFragment.newInstance(UnitDetailCardFrontFragment.newInstance(item, true),
                UnitDetailCardBackFragment.newInstance(item, true));
        // The transaction is committed asynchronously, so the card appears after this view is
        // returned.
        getChildFragmentManager().beginTransaction().add(R.id.unit_flip_fragment_holder, flip).commit();

        // The done button only closes the dialog.
        v.findViewById(R.id.confirm_wd_select_fragment_done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }
}
