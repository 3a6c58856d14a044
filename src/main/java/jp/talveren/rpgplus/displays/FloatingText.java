/*
 * Shows a short piece of shadowed text that pops, rises, fades and then removes itself. The
 * constructor only creates the label and three animators; adding the text to a container starts
 * the sequence. onAdded centres the label over the start point, shifts it down by one text line
 * per lineNumber, and starts the rise and the scale pulse. When the 2-second rise ends, its
 * listener queues the 200 ms fade, and the end of the fade queues removal from the parent, so no
 * caller has to clean up.
 */
package jp.talveren.rpgplus.displays;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.funzio.pure2D.animators.Animator;
import com.funzio.pure2D.animators.AlphaAnimator;
import com.funzio.pure2D.animators.MoveAnimator;
import com.funzio.pure2D.animators.ScaleAnimator;
import com.funzio.pure2D.containers.Container;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

public class FloatingText extends RPGPlusDisplayGroup {

    // Static
    private static final Typeface typeface = RPGPlusApplication.font().getBitstreamBold();

    // Constant fields
    private final PointF startPosition;
    /**
     * Lets several texts from one source stack, with each line sitting 30 pixels lower.
     */
    private final int lineNumber;

    // Member variables
    private final SpriteTextDisplay label;
    private final MoveAnimator moveAnimator;
    private final ScaleAnimator scaleAnimator;
    /**
     * Referenced from the move listener created earlier in the constructor; that callback fires
     * only after an animation ends, by which time this field is set.
     */
    final AlphaAnimator alphaAnimator;

    public static void preloadBitmapFonts(Context context, RPGPlusTextureManager textureManager) {
        BmfTextDisplay.preloadWithShadow(textureManager, typeface, 30);
    }

    public FloatingText(final String text, final int color, final PointF startPosition, final int lineNumber) {
        this.startPosition = startPosition;
        this.lineNumber = lineNumber;

        // Uses size 30 to match the preloaded font, with a black shadow.
        label = SpriteTextDisplay.createWithShadow(text, typeface, 30, color, Color.BLACK);

        // Use a DecelerateInterpolator to animate 200px upwards
        moveAnimator = new MoveAnimator(new DecelerateInterpolator());
        moveAnimator.setDuration(2000);
        moveAnimator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationUpdate(Animator animator, float value) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                // Queues the fade on the scene instead of starting it inside the animator
                // callback.
                getScene().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // alphaAnimator will remove the text from its parent when it finishes
                        alphaAnimator.start(0.0f);
                    }
                });
            }
        });
        this.addManipulator(moveAnimator);

        // Scale to 130%
        scaleAnimator = new ScaleAnimator(new AccelerateInterpolator());
        scaleAnimator.setDuration(200);
        scaleAnimator.setLoop(2);
        scaleAnimator.setLoopCount(1);
        this.addManipulator(scaleAnimator);

        // Fade out with an accelerating curve
        alphaAnimator = new AlphaAnimator(new AccelerateInterpolator());
        alphaAnimator.setDuration(200);
        alphaAnimator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationUpdate(Animator animator, float value) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                getScene().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        FloatingText.this.removeFromParent();
                    }
                });
            }
        });
        this.addManipulator(alphaAnimator);

        setAutoUpdateBounds(true);
    }

    @Override
    public void onAdded(Container container) {
        super.onAdded(container);
        addChild(label);

        // Center horizontally on the start position and offset by line number
        PointF origin = new PointF(startPosition.x - (getSize().x / 2) - 2, startPosition.y - 1 - (lineNumber * 30));
        PointF target = new PointF(origin.x, origin.y + 200);

        moveAnimator.start(origin.x, origin.y, target.x, target.y);
        scaleAnimator.start(1.3f, 1.3f);
    }
}
