/*
 * Supplies floating-text parameters using the application's bold Bitstream font at the size of the
 * pixel_16sp dimension.
 */
package jp.talveren.rpgplus.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.uilib.text.FloatingTextsView;
import jp.talveren.uilib.text.FloatingTextsView.FloatingTextsParams;

public class StoreFloatingTextView extends FloatingTextsView {
    public StoreFloatingTextView( Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    @Override
    public FloatingTextsParams getFloatingTextsParams() {
        Typeface font = RPGPlusApplication.font().getBitstreamBold();
        // getDimension returns pixels as a float, which the cast truncates to an int.
        return new FloatingTextsParams(this, (int) getResources().getDimension(R.dimen.pixel_16sp), font,
                3);
    }
}
