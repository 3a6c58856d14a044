/*
 * Builds one face of a flippable card that shows a single item. It fills in faction text and icon,
 * a title colored by rarity, enhance level, attack, defense, effect, rank icon and text, and the
 * item image. A tap on the back layout calls flipCard through ItemDetailFlipListener. The item and
 * the loot dialog come in through the constructor, which is why the ValidFragment lint check is
 * suppressed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.dialogs.LootDialogFragment;
import jp.talveren.rpgplus.fragments.flip.FlipableFragment;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.rpgplus.utils.UnitViewUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

@SuppressLint("ValidFragment")
public final class ItemDetailFragment extends FlipableFragment {
    final LootDialogFragment fragment;
    private final Item item;

    public ItemDetailFragment(LootDialogFragment lootDialogAdapter, Item item) {
        fragment = lootDialogAdapter;
        this.item = item;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_item_detail, container, false);
        int factionRes = UnitViewUtil.getFactionDescriptionResource(item);
        // -1 means no faction description exists. The text becomes INVISIBLE rather than GONE, so
        // the layout keeps its space.
        if (factionRes != -1) {
            ((TextView) v.findViewById(R.id.item_detail_faction_text)).setText(factionRes);
        } else {
            ((TextView) v.findViewById(R.id.item_detail_faction_text)).setVisibility(View.INVISIBLE);
        }
        int factionIconRes = UnitViewUtil.getFactionIconResource(item);
        // The faction icon follows the same -1 rule, and it is also hidden with INVISIBLE so the
        // layout does not shift.
        if (factionIconRes != -1) {
            ((ImageView) v.findViewById(R.id.item_detail_faction_icon)).setImageResource(factionIconRes);
        } else {
            ((ImageView) v.findViewById(R.id.item_detail_faction_icon)).setVisibility(View.INVISIBLE);
        }

        TextView textView = (TextView) v.findViewById(R.id.item_detail_item_title_text);
        textView.setText(item.mDisplayName);
        // The rarity color is applied to the title view after its text has been set.
        RarityHelper.updateColorByRarity(getActivity(), item.mRarity, textView);


        // The level string from UnitViewUtil is placed into the localized enhance-level formatter
        // before it is shown.
        String enhancedLevel = String.format(getString(R.string.formatter_unit_item_detail_enhance_level), UnitViewUtil.getEnhanceLevelString(1, item));
        ((TextView) v.findViewById(R.id.item_detail_enhance_text)).setText(enhancedLevel);

        ((TextView) v.findViewById(R.id.item_detail_attack_text)).setText(String.valueOf(item.mAttack));
        ((TextView) v.findViewById(R.id.item_detail_defense_text)).setText(String.valueOf(item.mDefense));
        ((TextView) v.findViewById(R.id.item_detail_effect_text)).setText(StringUtil.checkValue(item.mSkill));

        ((ImageView) v.findViewById(R.id.item_detail_rank_icon)).setImageResource(UnitViewUtil.getEvolutionImageResource(item));
        ((TextView) v.findViewById(R.id.item_detail_rank_text)).setText(String.format(getString(R.string.formatter_unit_item_detail_rank), item.mEvolutionTier));
        ((RPGPlusAsyncImageView) v.findViewById(R.id.item_detail_item_image)).loadPath(AssetUtils.getItemImagePath(item, true));
        // The back layout is the tap target that flips the card.
        final View backLayout = v.findViewById(R.id.itemBackLayout);
        backLayout.setOnClickListener(new ItemDetailFlipListener(this));

        return v;
    }
}
