package jp.talveren.rpgplus.fragments.enhance;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;

import jp.talveren.rpgplus.RPGPlusStage;
import jp.talveren.rpgplus.utils.SceneListener;

/**
 * The Stage that draws the EnhanceScene.
 */
public class EnhanceStage extends RPGPlusStage {

    public EnhanceStage(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    /**
     * Creates and sets an EnhanceScene on the stage.
     */
    public void createScene(SceneListener listener) {

        // The scene must be set before the holder format changes and before continuous rendering
        // is enabled on it.
        EnhanceScene scene = new EnhanceScene(listener);
        setScene(scene);
        // set the transparent background
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        scene.setRenderContinueously(true);
    }
}
