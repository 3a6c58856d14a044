/*
 * A HybridEmitter that counts its updates and tells a listener once, when the counter reaches
 * five.
 */
package jp.talveren.rpgplus.displays.particles;

import com.funzio.pure2D.particles.HybridEmitter;

public class ReactableHybridEmitter extends HybridEmitter {

    public int frame = 0;
    private Listener animationListener;
    
    public void setAnimationListener(Listener listener) {
        animationListener = listener;
    }
    
    @Override
    public boolean update(int deltaTime) {
        boolean retVal = super.update(deltaTime);
        
        if (animationListener != null) {
            // The counter starts at 0 and rises after the check, so this fires on the sixth
            // update; setting frame back to 5 or below makes it fire again.
            if (frame == 5) {
                animationListener.onFrameFive("Particle_Effect");
            }
        }

        ++frame;

        return retVal;
    }
    
    public static interface Listener {

        public void onFrameFive(String reactableHybridEmitterName);

    }

}
