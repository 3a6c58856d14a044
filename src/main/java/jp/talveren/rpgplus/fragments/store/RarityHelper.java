/*
 * Static helpers that style store views by rarity. They pick drawables by building resource names
 * from a rarity's name, and fill up to three rarity image and text slots from a list or a mystery
 * group. They also turn a rarity's stored color into a text color. Colors for a bare rarity id
 * come from the application database's cached rarities, and those id-based methods return 0 to
 * mean no color. The Context overloads of the color methods only forward to the versions without a
 * Context.
 */
package jp.talveren.rpgplus.fragments.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.models.LocalMysteryGroup;

public class RarityHelper {
    @SuppressWarnings("unused")
    private static final String               logTag               = RarityHelper.class.getSimpleName();

    @SuppressLint("UseSparseArrays")
    private static final HashMap<String, Integer> backgroundResourceIds = new HashMap<String, Integer>() {
        {
            put("novice_background", R.drawable.keystone_novice_background);
            put("common_background", R.drawable.keystone_common_background);
            put("uncommon_background", R.drawable.keystone_uncommon_background);
            put("rare_background", R.drawable.keystone_rare_background);
            put("epic_background", R.drawable.keystone_epic_background);
            put("legendary_background", R.drawable.keystone_legendary_background);
        }
    };

    // RARITY IMAGE

    public static void setRarityImage(Context ctx, ImageView imageView, Rarity rarity) {
        // The drawable is looked up by name at run time, so a rarity named "epic" needs a drawable
        // named graphic_epic_no_border in this package; the view is made visible whether or not
        // that lookup finds one.
        String imageName = String.format("graphic_%s_no_border", rarity.mName);
        imageView.setImageResource(ctx.getResources().getIdentifier(imageName, "drawable", ctx.getPackageName()));
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills at most three fixed slots in list order. An empty list changes nothing and entries
     * past the third are ignored, so a slot without a rarity keeps whatever it showed before.
     */
    public static void setRarityImages(Context ctx, View layout, List<Rarity> rarities) {
        if(rarities.size() > 0) {
            Rarity rarity1 = rarities.get(0);
            ImageView imageView1 = (ImageView) layout.findViewById(R.id.rarity_1_image);
            setRarityImage(ctx, imageView1, rarity1);
        }

        if(rarities.size() >= 2) {
            Rarity rarity2 = rarities.get(1);
            ImageView imageView2 = (ImageView) layout.findViewById(R.id.rarity_2_image);
            setRarityImage(ctx, imageView2, rarity2);
        }

        if(rarities.size() >= 3) {
            Rarity rarity3 = rarities.get(2);
            ImageView imageView3 = (ImageView) layout.findViewById(R.id.rarity_3_image);
            setRarityImage(ctx, imageView3, rarity3);
        }
    }

    // RARITY BACKGROUND

    public static void setRarityBackground(ImageView imageView, Rarity rarity) {
        if (backgroundResourceIds.containsKey(rarity.mName + "_background")) {
            imageView.setImageResource(backgroundResourceIds.get(rarity.mName + "_background"));
        } else {
            imageView.setImageResource(-1);
        }
    }
    
    public static void setItemTileRarityBackground(Context ctx, View itemTileBackgroundImg, Rarity rarity) {
        // For example a rarity named "rare" asks for button_unit_thumbnail_rare; getIdentifier
        // returns 0 when no drawable has that name, and the check below swaps in the plain
        // thumbnail.
        String backgroundName = String.format("button_unit_thumbnail_%s", rarity.mName);
        int id = ctx.getResources().getIdentifier(backgroundName, "drawable", ctx.getPackageName());
        if (id <= 0) {
            id = R.drawable.button_unit_thumbnail;
        }
        
        itemTileBackgroundImg.setBackgroundResource(id);
    }

    // RARITY TEXT

    // Sets the text of a text view based on the ratio values of a given rarity.
    public static void setRarityText(TextView textView, LocalMysteryGroup mysteryGroup, Rarity rarity) {
        String ratio = mysteryGroup.getRatioString(rarity);
        textView.setText(ratio);
        setRarityTextColor(textView, rarity);
    }

    // Returns a color for a given rarity with its alpha byte flipped,
    // so colors stored with opacity equal to 0 become opaque.
    public static int getRarityColor(Rarity rarity) {
        // Example: a stored 0x00FF8800 becomes 0xFFFF8800, while a stored 0xFF336699 becomes
        // 0x00336699, fully transparent, because XOR flips the alpha byte either way.
        int color = (rarity.mColor ^ 0xFF000000);
        return color;
    }

    // Sets the text color of a text view
    public static void setRarityTextColor(TextView txtView, Rarity rarity) {
        txtView.setTextColor(getRarityColor(rarity));
    }

    // STATIC UTILITY METHODS

    public static void updateColorByRarity(Context ctx, int rarityId, TextView txt) {
        updateColorByRarity(rarityId, txt);
    }

    public static void updateColorByRarity(int rarityId, TextView txt) {
        // A result of 0 means the rarity was not cached or has no positive value, and it leaves
        // the text color as it was; a null view is also skipped.
        int color = getColorByRarity(rarityId);
        if (color != 0 && txt != null) {
            txt.setTextColor(color);
        }
    }

    public static int getColorByRarity(Context ctx, int rarityId) {
        return getColorByRarity(rarityId);
    }

    public static int getColorByRarity(int rarityId) {
        // Only rarities already in the database cache are found here; a miss, or an mRarityValue
        // of 0 or less, yields 0 instead of a color.
        Rarity rarity = RPGPlusApplication.database().getCachedRarityById(rarityId);
        if (rarity != null && rarity.mRarityValue > 0) {
            return getRarityColor(rarity);
        }

        return 0;
    }

    // META METHODS

    public static void setRarityImagesAndTexts(Context ctx, View view, LocalMysteryGroup mysteryGroup) {
        // Same three-slot rule as setRarityImages, but each slot also gets its text view filled or
        // cleared.
        List<Rarity> rarities = mysteryGroup.getPossibleRarities();
        if (rarities.size() > 0) {
            ImageView rarity1Image = (ImageView) view.findViewById(R.id.rarity_1_image);
            TextView rarity1Text = (TextView) view.findViewById(R.id.rarity_1_text);
            setRarityImagesAndTexts(ctx, rarity1Image, rarity1Text, mysteryGroup, rarities.get(0));
        }
        
        if (rarities.size() > 1) {
            ImageView rarity2Image = (ImageView) view.findViewById(R.id.rarity_2_image);
            TextView rarity2Text = (TextView) view.findViewById(R.id.rarity_2_text);
            setRarityImagesAndTexts(ctx, rarity2Image, rarity2Text, mysteryGroup, rarities.get(1));
        }

        if (rarities.size() > 2) {
            ImageView rarity3Image = (ImageView) view.findViewById(R.id.rarity_3_image);
            TextView rarity3Text = (TextView) view.findViewById(R.id.rarity_3_text);
            setRarityImagesAndTexts(ctx, rarity3Image, rarity3Text, mysteryGroup, rarities.get(2));
        }
    }

    public static void setRarityImagesAndTexts(Context ctx, ImageView img, TextView txt, LocalMysteryGroup mysteryGroup, Rarity rarity) {
        setRarityImage(ctx, img, rarity);
        // Ratio text appears only for box crates; other groups get their text set to null, so the
        // slot shows no earlier ratio.
        if (mysteryGroup.isBoxCrate()) {
            setRarityText(txt, mysteryGroup, rarity);
        }
        else {
        	txt.setText(null);
        }
    }
}
