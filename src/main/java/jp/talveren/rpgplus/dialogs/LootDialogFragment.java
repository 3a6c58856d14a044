/*
 * Dialog that shows a looted item as a flip card, with an item detail front and a loot detail
 * back. newInstance stores the item and unit skill. onCreate builds the flip fragment from the
 * item and adds it as a child, onCreateView inflates the layout, and onStart wires the close
 * controls. Both close controls deactivate the INTRO_SUCCESS tutorial section before dismissing.
 * If there is no view or no item at start, the dialog dismisses itself at once.
 */
package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.flip.FlipFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

import unnamed.ItemDetailFragment;
import unnamed.LootDetailFragment;

public class LootDialogFragment extends RPGPlusDialogFragment {
    private static final String TAG = LootDialogFragment.class.getSimpleName();

    private Item item;
    private UnitSkill unitSkill;
    private FlipFragment flipFragment;

    public View mView;

    /**
     * Static accessor for the unit skill, which the dialog itself only stores.
     */
    public static UnitSkill getUnitSkill(LootDialogFragment fragment) {
        return fragment.unitSkill;
    }

    public static LootDialogFragment newInstance(Item item, UnitSkill unitSkill) {
        LootDialogFragment dialogFragment = new LootDialogFragment();

        dialogFragment.setData(item, unitSkill);

        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are attached here because onStart runs after onCreateView has set mView.
        if(mView != null && item != null){
            View.OnClickListener dismissClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RPGPlusApplication.controller().getTutorial().deactivate(Section.INTRO_SUCCESS, getActivity());
                    dismiss();
                }
            };

            mView.findViewById(R.id.dialog_main_control).setOnClickListener(dismissClickListener);
            mView.findViewById(R.id.new_unit_exit_button).setOnClickListener(dismissClickListener);
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so it takes effect.
        this.setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);
        ItemDetailFragment frontFragment = new ItemDetailFragment(this, item);
        LootDetailFragment backFragment = new LootDetailFragment(this, item);

        flipFragment = FlipFragment.newInstance(frontFragment, backFragment);
        // The child goes into the flip_fragment container, which must exist in the layout inflated
        // in onCreateView.
        getChildFragmentManager().beginTransaction().add(R.id.flip_fragment, flipFragment).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.loot_drop_dialog, container, false);
        return mView;
    }

    /**
     * Must run before onCreate, which passes the item to both detail fragments.
     */
    public void setData(Item data, UnitSkill unitSkill) {
        this.item = data;
        this.unitSkill = unitSkill;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

}
