/*
 * GL stage view that can be inflated from XML; createScene installs a new EvolveScene bound to the
 * given listener and makes it render continuously.
 */
package jp.talveren.rpgplus.fragments.evolve;

import android.content.Context;
import android.util.AttributeSet;

import jp.talveren.rpgplus.RPGPlusStage;
import jp.talveren.rpgplus.utils.SceneListener;

public class EvolveStage extends RPGPlusStage {

    public EvolveStage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void createScene(SceneListener listener) {
        final EvolveScene scene = new EvolveScene(listener);
        this.setScene(scene);
        scene.setRenderContinueously(true);
    }
}
