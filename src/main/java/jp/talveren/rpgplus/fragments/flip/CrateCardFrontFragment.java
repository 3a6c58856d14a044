/*
 * Front face for a raw catalog Item, used where no LocalItemInterface exists. It reads attack,
 * defense, name, rarity, image path and skill straight from the Item's fields. Faction text and
 * icon come from UnitViewUtil helpers. As in the other card faces, views are looked up in
 * onCreateView and filled in onStart. The flip button forwards to the parent fragment through the
 * inherited flipCard.
 */
package jp.talveren.rpgplus.fragments.flip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.UnitViewUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class CrateCardFrontFragment extends FlipableFragment {

    private static final String TAG = CrateCardFrontFragment.class.getSimpleName();

    private Item data;

    private TextView nameText;
    private TextView attackText;
    private TextView defenseText;

    private RPGPlusAsyncImageView itemImage;
    private TextView skillText;
    private TextView factionText;
    private ImageView factionIcon;

    private ImageView flipButton;

    /**
     * The Item is kept in a field, so it must be supplied here or through setData before onStart.
     */
    public static CrateCardFrontFragment newInstance(Item data) {
        CrateCardFrontFragment fragment = new CrateCardFrontFragment();
        fragment.setData(data);
        return fragment;
    }

    public void setData(Item data) {
        this.data = data;
    }

    public Item getData() {
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.crate_card_front, container, false);
        nameText = (TextView) convertView.findViewById(R.id.inventory_card_name);
        itemImage = (RPGPlusAsyncImageView) convertView.findViewById(R.id.inventory_card_image);
        skillText = (TextView) convertView.findViewById(R.id.inventory_card_skill);
        factionText = (TextView) convertView.findViewById(R.id.inventory_card_faction_text);
        factionIcon = (ImageView) convertView.findViewById(R.id.inventory_card_faction_icon);

        attackText = (TextView) convertView.findViewById(R.id.inventory_card_stat_attack);
        defenseText = (TextView) convertView.findViewById(R.id.inventory_card_stat_defense);
        // The flip button is looked up as flip_button from the crate_card_front layout, not as
        // card_flip_button.
        flipButton = (ImageView) convertView.findViewById(R.id.flip_button);
        return convertView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A null Item leaves the layout at its defaults and the flip button without a listener.
        if (data != null) {
            attackText.setText(String.valueOf(data.mAttack));
            defenseText.setText(String.valueOf(data.mDefense));
            nameText.setText(data.mDisplayName);
            RarityHelper.updateColorByRarity(getActivity(), data.mRarity, nameText);
            itemImage.loadPath(AssetUtils.getItemImagePath(data, true));
            // The skill text is the Item's own skill field, not a text built from unit skills.
            skillText.setText(data.mSkill);

            // The faction resource ids returned by UnitViewUtil are applied to text and icon
            // without any condition.
            factionText.setText(UnitViewUtil.getFactionDescriptionResource(data));
            factionIcon.setImageResource(UnitViewUtil.getFactionIconResource(data));

            // A plain OnClickListener with no throttling, so every tap calls flipCard.
            flipButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    flipCard();
                }
            });
        }
    }
}
