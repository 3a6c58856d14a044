package jp.talveren.rpgplus.displays.particles;

import com.funzio.pure2D.Stage;

/**
 * Ties a battle's particles to the surface (the battle stage) that shows them. A battle scene sets
 * its stage here once its surface exists and disposes of the adapter before the scene itself.
 */
public class ParticleAdapter {

    /**
     * When true, particles count each update as two frames, so every effect runs its course in
     * half the updates (for a surface that draws at half rate). Off by default.
     */
    public static boolean FRAME_THROTTLE = false;

    private Stage mSurface;

    public void setSurface(Stage surface) {
        mSurface = surface;
    }

    /**
     * Lets go of the surface, so a disposed scene's stage is not held.
     */
    public void dispose() {
        mSurface = null;
    }
}
