/*
 * Builds the views and dialogs that preview store crate contents. Both view builders inflate
 * without attaching to the parent, so the caller must add the returned view. Unit images load
 * asynchronously from the item image path. openCrateSummaryDialog picks a dialog by how many items
 * are shown, and openFreeDropsDialog shows a list of reward drops.
 */
package jp.talveren.rpgplus.utils;

import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.dialogs.store.CrateSummaryDialog;
import jp.talveren.rpgplus.dialogs.store.DoubleUnitDetailDialog;
import jp.talveren.rpgplus.dialogs.store.UnitDetailDialog;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.fragments.store.RewardDialog;
import jp.talveren.rpgplus.models.LocalItem;
import jp.talveren.rpgplus.models.LocalMysteryGift;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.rewards.LocalReward;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class MysteryGroupUtil {

    /**
     * Returns a crate tile whose background is set from the gift's rarity and whose image comes
     * from the gift's item.
     */
    public static View createMysteryGiftPreviewView( LayoutInflater inflater, LocalMysteryGift gift, ViewGroup parent ) {
        View view = inflater.inflate( R.layout.mystery_gift_crate_view, parent, false );
        ImageView rarityImageView = (ImageView) view.findViewById( R.id.rare_color_image_view );
        RarityHelper.setRarityBackground( rarityImageView, gift.getRarity() );
        RPGPlusAsyncImageView mysteryGiftImageView = (RPGPlusAsyncImageView) view.findViewById( R.id.crate_unit_image );
        mysteryGiftImageView.loadPath( AssetUtils.getItemImagePath( gift.getTypeObject() ) );
        return view;
    }

    public static View createLessUnitsView( LayoutInflater inflater, Item item, ViewGroup parent ) {
        View view = inflater.inflate( R.layout.crate_unit_attributes, parent, false );
        // A null item returns the bare inflated layout with none of its fields filled in.
        if ( item != null ) {
            // Unit Genus
            TextView unitGenusText = (TextView) view.findViewById( R.id.crate_unit_genus );
            // The table maps the item type to a string resource id, which setText(int) then
            // resolves. The type therefore needs an entry in the table.
            unitGenusText.setText( LocalPlayerItem.ALLIANCE_DESCRIPTION_TABLE.get( item.mType ).intValue() );

            // Unit Name
            TextView unitNameText = (TextView) view.findViewById( R.id.crate_unit_name );
            unitNameText.setText( item.mDisplayName );

            // The name colour comes from the rarity record that the database caches for the item's
            // rarity id.
            RarityHelper.setRarityTextColor( unitNameText, RPGPlusApplication.database().getCachedRarityById( item.mRarity ) );

            // Unit image
            RPGPlusAsyncImageView unitImageView = (RPGPlusAsyncImageView) view.findViewById( R.id.crate_unit_image );
            unitImageView.loadPath( AssetUtils.getItemImagePath( item ) );

            // Unit Attack
            TextView unitAttackText = (TextView) view.findViewById( R.id.crate_unit_attack );
            unitAttackText.setText( String.valueOf( item.mAttack ) );

            // Unit Defense
            TextView unitDefenseText = (TextView) view.findViewById( R.id.crate_unit_defense );
            unitDefenseText.setText( String.valueOf( item.mDefense ) );

            // Unit Upkeep
            TextView unitUpkeepText = (TextView) view.findViewById( R.id.crate_unit_upkeep );
            unitUpkeepText.setText( String.valueOf( item.mConsumeDescription ) );

            ImageView factionIconImageView = (ImageView) view.findViewById( R.id.faction_icon_image_view );
            // UnitViewUtil chooses the faction icon resource for this item.
            factionIconImageView.setImageResource( UnitViewUtil.getFactionIconResource( item ) );
        }
        return view;
    }

    public static void openCrateSummaryDialog( FragmentManager fm, List<Item> displayItems, LocalMysteryGroup mCrate ) {
        // One item opens the single unit detail dialog and two open the side-by-side dialog. More
        // than two open the crate summary, which also receives the crate. An empty list opens
        // nothing.
        if ( displayItems.size() == 1 ) {
            UnitDetailDialog pin = UnitDetailDialog.newInstance( new LocalItem( displayItems.get( 0 ) ) );
            // A dialog is shown only when newInstance returns one.
            if ( pin != null ) {
                pin.show( fm );
            }
            return;
        } else if ( displayItems.size() == 2 ) {
            DoubleUnitDetailDialog multiPin = DoubleUnitDetailDialog.newInstance( new LocalItem( displayItems.get( 0 ) ), new LocalItem( displayItems.get( 1 ) ) );

            if ( multiPin != null ) {
                multiPin.show( fm );
            }
            return;
        } else if ( displayItems.size() > 2 ) {
            CrateSummaryDialog dialog = CrateSummaryDialog.newInstance( displayItems, mCrate );
            if ( dialog != null ) {
                dialog.show( fm );
            }
            return;
        }
    }

    public static void openFreeDropsDialog( FragmentManager fm, List<LocalReward> drops ) {
        // Hands the drops list to a reward dialog and shows it on the given fragment manager.
        RewardDialog dialog = RewardDialog.newInstance( drops );
        dialog.show( fm );
    }
}
