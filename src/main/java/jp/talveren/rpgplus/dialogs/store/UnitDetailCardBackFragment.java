/*
 * Back face of a flippable unit card: it shows the item's name in its rarity colour, its
 * description, its skill name and one skill description, and flips when its flip area is tapped.
 * The text views are found in onCreateView. The skill fields are filled later, when LocalItem
 * reports that its skills have loaded, and only if the fragment is still added.
 */
package jp.talveren.rpgplus.dialogs.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.fragments.flip.FlipableFragment;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.LocalItem;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.utils.UnitSkillUtil;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.text.CustomTextView;

public class UnitDetailCardBackFragment extends FlipableFragment {

    private static final String TAG = UnitDetailCardBackFragment.class.getSimpleName();

    private LocalItemInterface item;
    /**
     * Large by default; newInstance always sets it from its argument.
     */
    private boolean useLargeTile = true;
    private CustomTextView nameText;
    private CustomTextView descriptionText;
    private CustomTextView skillNameText;
    private CustomTextView skillDescriptionText;

    /**
     * Returns null for a null item, so the caller receives no back face.
     */
    public static UnitDetailCardBackFragment newInstance(LocalItemInterface item, boolean useLargeTile) {
        UnitDetailCardBackFragment fragment = null;
        if (item != null) {
            fragment = new UnitDetailCardBackFragment();
            fragment.setData(item);
            fragment.setUseLargeTile(useLargeTile);
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag picks between the large-tile and small-tile layouts, which must both hold the
        // ids looked up below.
        int layout = this.useLargeTile ? R.layout.layout_unit_detail_card_back_large_tile : R.layout.layout_unit_detail_card_back_small_tile;

        View view = inflater.inflate(layout, container, false);
        this.nameText = (CustomTextView) view.findViewById(R.id.layout_unit_detail_card_back_name);
        // Name and description are set only when the item has row data. Otherwise descriptionText
        // stays null.
        if (this.item != null && this.item.getItem() != null) {
            this.nameText.setText(this.item.getItem().mDisplayName);
            RarityHelper.updateColorByRarity(this.getActivity(), this.item.getItem().mRarity, this.nameText);

            this.descriptionText = (CustomTextView) view.findViewById(R.id.layout_unit_detail_card_back_description);
            this.descriptionText.setText(this.item.getItem().mDescription);
        }
        this.skillNameText = (CustomTextView) view.findViewById(R.id.layout_unit_detail_card_back_skill_name);
        this.skillDescriptionText = (CustomTextView) view.findViewById(R.id.layout_unit_detail_card_back_skill_description);
        // the skills come from a database task that ends after the card is built (LocalItem): they are read once
        // it has ended
        if (this.item != null) {
            ((LocalItem) this.item).whenUnitSkillsLoaded(new Runnable() {
                @Override
                public void run() {
                    // The skills can arrive after the fragment is detached. The isAdded check
                    // keeps getString and the views from being used then.
                    if (isAdded()) {
                        showSkills();
                    }
                }
            });
        }

        View flipLayout = view.findViewById(R.id.layout_unit_detail_card_back_flip_layout);
        flipLayout.setOnClickListener(new ThrottleOnClickListener() {
            @Override
            public void doOnClick(View v) {
                UnitDetailCardBackFragment.this.flipCard();
            }
        });

        return view;
    }

    /**
     * Shows the description of the first displayable skill only, then stops. For example, with
     * skills [A hidden, B shown, C shown] only B appears, and if none is displayable the text is
     * empty. A null or empty list shows the details_none string.
     */
    private void showSkills() {
        List<UnitSkill> itemUnitSkills = item.getUnitSkills();
        StringBuilder sb = new StringBuilder();
        if (itemUnitSkills == null || itemUnitSkills.isEmpty()) {
            this.skillDescriptionText.setText(this.getString(R.string.details_none));
        } else {
            for (UnitSkill unitSkill : itemUnitSkills) {
                if (UnitSkillUtil.isDisplayableSkill(RPGPlusApplication.gameModel().activeEpicBossEvent, item.getItem(), unitSkill)) {
                    sb.append(unitSkill.mDescription);
                    break;
                }
            }

            // Trim the final text to strip off any trailing white space
            this.skillDescriptionText.setText(sb.toString().trim());
        }
        this.skillNameText.setText(this.item.getSkillDisplayText());
    }

    public void setData(LocalItemInterface item) {
        this.item = item;
    }

    public void setUseLargeTile(boolean useLargeTile) {
        this.useLargeTile = useLargeTile;
    }

}
