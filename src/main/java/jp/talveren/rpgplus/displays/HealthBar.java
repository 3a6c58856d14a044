/*
 * Shows a health bar as a background quad under a fill quad whose scale a ScaleAnimator drives
 * along a decelerating curve. updateHealth stores the new maximum, drops out-of-range values,
 * shows or hides the bar and animates the fill toward the new share of health. currentHealth is
 * written only after the animation starts, and the animation's end listener reads it. onAdded
 * loads both textures once the group has a scene, lays them out around x = 0 and animates to the
 * stored health.
 */
package jp.talveren.rpgplus.displays;

import android.view.animation.DecelerateInterpolator;

import com.funzio.pure2D.animators.Animator;
import com.funzio.pure2D.animators.ScaleAnimator;
import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.shapes.Rectangular;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;
import jp.talveren.rpgplus.utils.WorkDoneCallback;

public class HealthBar extends RPGPlusDisplayGroup {

    private final Rectangular backgroundQuad;
    final Rectangular fillQuad;
    public final ScaleAnimator animator;

    private int maxHealth;
    int currentHealth;

    public static final int DURATION = 2000;

    public HealthBar(int health, int maxHealth) {
        currentHealth = health;
        this.maxHealth = maxHealth;
        backgroundQuad = new Rectangular();
        fillQuad = new Rectangular();

        animator = new ScaleAnimator(new DecelerateInterpolator());
        fillQuad.addManipulator(animator);
    }

    public void updateHealth(int newHealth, int maxHealth) {
        updateHealth(newHealth, maxHealth, null);
    }

    public void updateHealth(int newHealth, int maxHealth, final WorkDoneCallback listener) {
        this.maxHealth = maxHealth;

        // Out-of-range values return before currentHealth changes, though maxHealth has already
        // been overwritten above.
        if (newHealth < 0 || newHealth > maxHealth) {
            return;
        } else if (newHealth == maxHealth) {
            // At full health the fill is reset and the bar hidden, yet the animation below still
            // runs with ratio 1 and duration 0.
            fillQuad.setScale(1, 1);
            setVisible(false);
        } else {
            setVisible(true);
        }

        animateToHealth(newHealth, listener);

        // Written after the animation starts, so the end listener sees the new value when it
        // checks for zero.
        currentHealth = newHealth;
    }

    private void animateToHealth(final float health, final WorkDoneCallback callback) {
        float ratio = health / maxHealth;
        // Health is a float here, so the division is not truncated: with maxHealth 100 and health
        // 25 the ratio is 0.25 and the duration is 75 / 100 * 2000 = 1500 ms.
        int duration = (int) ((maxHealth - health) / maxHealth * DURATION);
        animator.setDuration(duration);
        animator.stop();

        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationUpdate(final Animator pAnimator, final float pInput) {
            }

            @Override
            public void onAnimationEnd(final Animator pAnimator) {
                // At zero health the bar hides and its fill scale goes back to 1.
                if (currentHealth == 0) {
                    setVisible(false);
                    fillQuad.setScale(1, 1);
                }
                if (callback != null) {
                    callback.onWorkDone();
                }
            }
        });
        animator.start(ratio, 1);

    }

    @Override
    public void onAdded(final Container parent) {
        super.onAdded(parent);

        if (mScene != null) {
            RPGPlusTextureManager textureManager = (RPGPlusTextureManager) mScene.getTextureManager();
            DrawableTexture backgroundTexture = textureManager.createDrawableTexture(R.drawable.green_bar_bg, null);
            DrawableTexture fillTexture = textureManager.createDrawableTexture(R.drawable.ui_scorebar_green, null);

            backgroundQuad.setTexture(backgroundTexture);
            fillQuad.setTexture(fillTexture);

            float size = fillTexture.getSize().y;

            // The 110-wide background starts at -55 and the 100-wide fill at -50, so both are
            // centred on x = 0 with a 5-unit border on each side; the background is 10 taller and
            // the fill sits 5 down.
            backgroundQuad.setX(-55);
            backgroundQuad.setY(0);
            backgroundQuad.setSize(110, size + 10);
            backgroundQuad.setAutoUpdateBounds(true);

            fillQuad.setX(-50);
            fillQuad.setY(5);
            fillQuad.setSize(100, size);
            fillQuad.setAutoUpdateBounds(true);

            addChild(backgroundQuad);
            addChild(fillQuad);

            animateToHealth(currentHealth, null);

            if (currentHealth >= maxHealth) {
                setVisible(false);
            }
        }
    }

}
