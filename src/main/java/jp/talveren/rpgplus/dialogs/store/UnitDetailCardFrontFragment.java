/*
 * Front face of a flippable unit card: it shows the item image, name, faction icon and faction
 * description, attack and defense, and skill name, and flips when its flip area is tapped.
 * onCreateView only finds the views. onStart fills them on every start, and fills nothing when the
 * item or its row data is null. The skill name is written later, when LocalItem reports that its
 * skills have loaded.
 */
package jp.talveren.rpgplus.dialogs.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.flip.FlipableFragment;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.LocalItem;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.UnitViewUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.ThrottleOnClickListener;

public class UnitDetailCardFrontFragment extends FlipableFragment {
    private static final String TAG = UnitDetailCardFrontFragment.class.getSimpleName();

    /**
     * Set through setData before the view is built. The cast in onStart requires it to be a
     * LocalItem.
     */
    private LocalItemInterface item;
    private boolean useLargeTile = true;
    private RPGPlusAsyncImageView imageView;
    private TextView nameText;
    private TextView skillNameText;
    private TextView factionDescriptionText;
    private ImageView factionIcon;
    private TextView attackText;
    private TextView defenseText;

    public static UnitDetailCardFrontFragment newInstance(LocalItemInterface item, boolean useLargeTile) {
        UnitDetailCardFrontFragment fragment = null;
        if (item != null) {
            fragment = new UnitDetailCardFrontFragment();
            fragment.setData(item);
            fragment.setUseLargeTile(useLargeTile);
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag chooses the large-tile or small-tile layout; both must contain the ids found
        // below.
        int layout = this.useLargeTile ? R.layout.layout_unit_detail_card_front_large_tile : R.layout.layout_unit_detail_card_front_small_tile;
        View view = inflater.inflate(layout, container, false);

        this.imageView = (RPGPlusAsyncImageView) view.findViewById(R.id.layout_unit_detail_card_front_image);
        this.nameText = (TextView) view.findViewById(R.id.layout_unit_detail_card_front_name);
        this.skillNameText = (TextView) view.findViewById(R.id.layout_unit_detail_card_front_skill_name);
        this.factionDescriptionText = (TextView) view.findViewById(R.id.layout_unit_detail_card_front_faction_description);
        this.factionIcon = (ImageView) view.findViewById(R.id.layout_unit_detail_card_front_faction_icon);

        this.attackText = (TextView) view.findViewById(R.id.layout_unit_detail_card_front_attack);
        this.defenseText = (TextView) view.findViewById(R.id.layout_unit_detail_card_front_defense);

        View flipLayout = view.findViewById(R.id.layout_unit_detail_card_front_flip_layout);
        flipLayout.setOnClickListener(new ThrottleOnClickListener() {
            @Override
            public void doOnClick(View v) {
                UnitDetailCardFrontFragment.this.flipCard();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (this.item != null) {
            if (this.item.getItem() != null) {
                // An item that is not activatable hides its attack and defense labels and values.
                // INVISIBLE keeps their space, so the layout does not shift, and each view is
                // checked for null so a missing one is skipped.
                if (!this.item.getItem().mIsActivatable) {
                    View attackLabel = getView().findViewById(R.id.layout_unit_detail_card_front_attack_labelimage);
                    View defenseLabel = getView().findViewById(R.id.layout_unit_detail_card_front_defense_labelimage);
                    if (attackLabel != null) {
                        attackLabel.setVisibility(View.INVISIBLE);
                    }
                    if (defenseLabel != null) {
                        defenseLabel.setVisibility(View.INVISIBLE);
                    }

                    if (this.attackText != null) {
                        this.attackText.setVisibility(View.INVISIBLE);
                    }

                    if (this.defenseText != null) {
                        this.defenseText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Only activatable items get their stat numbers and the rarity colour on the
                    // name. Base attack is shown, not any boosted value.
                    this.attackText.setText(String.valueOf(this.item.getBaseAttack()));
                    this.defenseText.setText(String.valueOf(this.item.getDefense()));
                    RarityHelper.updateColorByRarity(getActivity(), this.item.getItem().mRarity, this.nameText);
                }

                if (this.nameText != null)
                    this.nameText.setText(this.item.getItem().mDisplayName);
                this.imageView.loadPath(AssetUtils.getItemImagePath(this.item.getItem()));
                // the skills come from a database task that ends after the card is built (LocalItem): the line is read
                // once they are loaded
                ((LocalItem) this.item).whenUnitSkillsLoaded(new Runnable() {
                    @Override
                    public void run() {
                        skillNameText.setText(item.getSkillDisplayText());
                    }
                });
                // The faction text is looked up by item type, and a type with no entry gets an
                // empty string, so it never shows the layout's default text.
                if (LocalItem.ALLIANCE_DESCRIPTION_TABLE.get(this.item.getItem().mType) != null) {
                    this.factionDescriptionText.setText(LocalItem.ALLIANCE_DESCRIPTION_TABLE.get(this.item.getItem().mType));
                } else {
                    this.factionDescriptionText.setText("");
                }
                // The faction icon is set whether or not the item is activatable.
                this.factionIcon.setImageResource(UnitViewUtil.getFactionIconResource(this.item.getItem()));
            }
        }
    }

    public void setData(LocalItemInterface item) {
        this.item = item;
    }

    public void setUseLargeTile(boolean useLargeTile) {
        this.useLargeTile = useLargeTile;
    }

}
