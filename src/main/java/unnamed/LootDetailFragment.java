/*
 * Builds one face of a flippable card for a loot item. The item's name, description and special
 * effect come from the item. The unit skill text comes from the loot dialog. A tap on the back
 * layout calls flipCard through LootDetailFlipListener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.dialogs.LootDialogFragment;
import jp.talveren.rpgplus.fragments.flip.FlipableFragment;
import jp.talveren.uilib.text.CustomTextView;

@SuppressLint("ValidFragment")
public final class LootDetailFragment extends FlipableFragment {
    final LootDialogFragment dialog;

    private final Item item;

    public LootDetailFragment(LootDialogFragment lootDialogFragment, Item item) {
        dialog = lootDialogFragment;
        this.item = item;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_loot_detail, container, false);
        CustomTextView itemName = (CustomTextView) v.findViewById(R.id.itemName);
        itemName.setText(item.mDisplayName);

        CustomTextView itemDescription = (CustomTextView) v.findViewById(R.id.itemDescription);
        itemDescription.setText(item.mDescription);

        CustomTextView specialEffect = (CustomTextView) v.findViewById(R.id.specialEffect);
        specialEffect.setText(item.mSkill);

        CustomTextView itemSkill = (CustomTextView) v.findViewById(R.id.itemSkill);
        // The null check runs before mId is read. A missing skill or a skill with id 0 shows the
        // no-skill string instead of a description.
        if (LootDialogFragment.getUnitSkill(dialog) != null && LootDialogFragment.getUnitSkill(dialog).mId != 0) {
            itemSkill.setText(LootDialogFragment.getUnitSkill(dialog).mDescription);
        } else {
            itemSkill.setText(getString(R.string.boss_no_skill));
        }

        final View backLayout = v.findViewById(R.id.itemBackLayout);
        // The back layout is the tap target that flips the card.
        backLayout.setOnClickListener(new LootDetailFlipListener(this));

        return v;
    }
}
