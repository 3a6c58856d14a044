package jp.talveren.rpgplus.fragments.store.animation;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;

import java.util.List;

import jp.talveren.rpgplus.RPGPlusStage;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.utils.SceneListener;

public class SummonStage extends RPGPlusStage {

    public SummonScene scene;

    /**
     * Constructs a SummonStage from the specified context.
     * 
     * @param context
     *            The context.
     */
    public SummonStage(Context context) {
        this(context, null);
    }

    /**
     * Constructs a SummonStage from specified context with the specified attribute set.
     * 
     * @param context
     *            The context.
     * @param attrs
     *            The attributes.
     */
    public SummonStage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the summoned items to animate on this stage and the listener notified when the
     * animation is done.
     */
    public void setItems(List<Item> items, SceneListener listener) {
        // Each call builds a new scene, and the listener is bound to that scene alone.
        scene = new SummonScene(items, listener);
        this.setScene(scene);
        // A translucent surface drawn on top lets the animation show over the views under it;
        // background pixels that are not drawn stay see-through.
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        if (!this.isInEditMode()) {
            this.setZOrderOnTop(true);
        }
        // Keeps the stage rendering every frame instead of only when asked, so the LWF animations
        // keep moving.
        scene.setRenderContinueously(true);
    }

    /**
     * Stops the summon animation.
     */
    public void stop() {
        // Guards the case where stop is called before setItems.
        if (scene != null) {
            scene.stop();
        }
    }

}
