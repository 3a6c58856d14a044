/*
 * Supplies the map screen's floating texts with their drawing settings: a text size read from a
 * dimension resource, the application's bold font, and a fixed third value of 3.
 */
package jp.talveren.rpgplus.activities.map;

import android.content.Context;
import android.util.AttributeSet;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.uilib.text.FloatingTextsView;
import jp.talveren.uilib.text.FloatingTextsView.FloatingTextsParams;

public class MapViewFloatingTextView extends FloatingTextsView {
    public FloatingTextsParams getFloatingTextsParams() {
        // getDimension returns pixels as a float and the cast truncates it, so a 15.7 px size
        // becomes 15; a new params object is built on each call.
        return new FloatingTextsParams(this, (int) getResources().getDimension(R.dimen.map_menu_textSize), RPGPlusApplication.font().getBitstreamBold(), 3);
    }

    public MapViewFloatingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
