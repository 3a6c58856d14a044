/*
 * Front face of a flippable item card built from a LocalItemInterface. onCreateView only inflates
 * the layout and looks up its views. onStart fills in stats, name and rarity colour, image,
 * enhance and evolution labels, skill text and faction, then wires the flip button. Because
 * filling happens in onStart, the values are re-applied every time the fragment starts. The data
 * must be set through newInstance or setData before the fragment starts.
 */
package jp.talveren.rpgplus.fragments.flip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.ThrottleOnClickListener;

public class CardFrontFragment extends FlipableFragment {

    private LocalItemInterface data;

    private TextView nameText;
    private TextView attackText;
    private TextView defenseText;

    private RPGPlusAsyncImageView itemImage;

    private TextView enhanceLevelText;
    private TextView evolutionLevelText;
    private ImageView evolutionImage;
    private TextView skillText;
    private TextView factionText;
    private ImageView factionIcon;

    private ImageView flipButton;

    /**
     * The data is stored in a field, not in fragment arguments; onStart reads it.
     */
    public static CardFrontFragment newInstance(LocalItemInterface data) {
        CardFrontFragment fragment = new CardFrontFragment();
        fragment.setData(data);
        return fragment;
    }

    public void setData(LocalItemInterface data) {
        this.data = data;
    }

    public LocalItemInterface getData() {
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No values are set here; the views are kept in fields so that onStart can fill them.
        View convertView = inflater.inflate(R.layout.inventory_expanded_front, container, false);
        nameText = (TextView) convertView.findViewById(R.id.inventory_card_name);
        itemImage = (RPGPlusAsyncImageView) convertView.findViewById(R.id.inventory_card_image);

        enhanceLevelText = (TextView) convertView.findViewById(R.id.inventory_card_dp_text);
        evolutionImage = (ImageView) convertView.findViewById(R.id.inventory_star_image);
        skillText = (TextView) convertView.findViewById(R.id.inventory_card_skill);
        factionText = (TextView) convertView.findViewById(R.id.inventory_card_faction_text);
        evolutionLevelText = (TextView) convertView.findViewById(R.id.inventory_card_star_text);
        factionIcon = (ImageView) convertView.findViewById(R.id.inventory_card_faction_icon);

        attackText = (TextView) convertView.findViewById(R.id.inventory_card_stat_attack);
        defenseText = (TextView) convertView.findViewById(R.id.inventory_card_stat_defense);
        flipButton = (ImageView) convertView.findViewById(R.id.card_flip_button);
        return convertView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Without data every view keeps its layout default, and the flip button has no listener.
        if (data != null) {
            attackText.setText(String.valueOf(data.getBaseAttack()));
            defenseText.setText(String.valueOf(data.getDefense()));

            // Name, rarity colour and image all come from the underlying item; with no item these
            // views keep their layout defaults.
            if (data.getItem() != null) {
                nameText.setText(data.getItem().mDisplayName);
                RarityHelper.updateColorByRarity(getActivity(), data.getItem().mRarity, nameText);

                itemImage.loadPath(AssetUtils.getItemImagePath(data.getItem(), true));
            }

            // The label is the localized enhance prefix with the item's enhance level string
            // appended directly after it.
            enhanceLevelText.setText(getString(R.string.enhance_prefix) + data.getEnhanceLevelString());
            evolutionImage.setImageResource(data.getEvolutionImageResource());
            skillText.setText(data.getSkillDisplayText());

            // A faction description resource of -1 means there is nothing to show. Text and icon
            // are then made INVISIBLE, so they still take their space in the layout.
            if(data.getFactionDescriptionResource() != -1){
                factionText.setText(data.getFactionDescriptionResource());
                factionIcon.setImageResource(data.getFactionIconResource());
            }
            else{
                factionText.setVisibility(View.INVISIBLE);
                factionIcon.setVisibility(View.INVISIBLE);
            }

            // The evolution label is the localized evolve prefix followed by the evolution level.
            evolutionLevelText.setText(getString(R.string.evolve_prefix) + data.getEvolutionLevel());

            // Each start installs a new throttled listener, which replaces the previous one on the
            // button.
            flipButton.setOnClickListener(new ThrottleOnClickListener() {
                @Override
                public void doOnClick(View v) {
                    flipCard();
                }
            });
        }
    }
}
