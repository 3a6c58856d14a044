package jp.talveren.rpgplus;

import android.content.Context;
import android.util.AttributeSet;

import com.funzio.pure2D.Stage;

/**
 * The GL view the game's animation scenes (enhance, evolve, summon, battle, profile) are shown in.
 */
public class RPGPlusStage extends Stage {

    public RPGPlusStage(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    /**
     * The game's scene this stage shows.
     */
    @Override
    public RPGPlusScene getScene() {
        return (RPGPlusScene) super.getScene();
    }
}
