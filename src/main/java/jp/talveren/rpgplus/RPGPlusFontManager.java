/*
 * Hands out the game's typefaces: each one is created from its asset path the first time it is
 * asked for, then kept in the map and returned from there afterwards.
 */
package jp.talveren.rpgplus;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

/**
 * The game's fonts, loaded from the assets' fonts folder on first use.
 */
public class RPGPlusFontManager {

    /**
     * The fonts the game ships, by their asset file.
     */
    public enum FontNames {
        BITSTREAM_BOLD("fonts/BitstreamBold.ttf"),
        BLOODCROW("fonts/Bloodcrow.ttf");

        public final String mAssetPath;

        FontNames(String assetPath) {
            mAssetPath = assetPath;
        }
    }

    private final Context mContext;
    private final Map<FontNames, Typeface> mFonts = new EnumMap<FontNames, Typeface>(FontNames.class);

    public RPGPlusFontManager(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so that two threads asking at once for a font not yet loaded run the check, the
     * create and the put one after the other, and the font is created only once.
     */
    public synchronized Typeface getFontByName(FontNames name) {
        Typeface font = mFonts.get(name);
        if (font == null) {
            font = Typeface.createFromAsset(mContext.getAssets(), name.mAssetPath);
            mFonts.put(name, font);
        }
        return font;
    }

    public Typeface getBitstreamBold() {
        return getFontByName(FontNames.BITSTREAM_BOLD);
    }
}
