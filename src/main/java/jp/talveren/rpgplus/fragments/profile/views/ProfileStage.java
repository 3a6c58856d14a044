/*
 * A rendering stage that shows a ProfileScene on a surface with an alpha channel, drawn above the
 * window so that the transparent parts of the scene let the window content show through.
 */
package jp.talveren.rpgplus.fragments.profile.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;

import jp.talveren.rpgplus.RPGPlusStage;
import jp.talveren.rpgplus.displays.RPGPlusEGLConfigChooser;

import unnamed.ProfileScene;

public class ProfileStage extends RPGPlusStage {

    /**
     * Created together with the stage and set as its scene at the end of the constructor.
     */
    private final ProfileScene scene = new ProfileScene(this);

    public ProfileStage(Context context) {
        this(context, null);
    }

    public ProfileStage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Above API level 8 the custom chooser picks the config; otherwise a fixed one asks for 8
        // bits each of red, green, blue and alpha, a 16-bit depth buffer and no stencil.
        if (Build.VERSION.SDK_INT > 8) {
            setEGLConfigChooser(new RPGPlusEGLConfigChooser());
        } else {
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }

        // Allow screen transparency
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // Places the surface above the window, so the window content shows wherever the scene is
        // transparent.
        setZOrderOnTop(true);
        setScene(scene);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
