/*
 * Floating PvP combat text: a stroked text sprite whose fill and stroke colours come from a magic
 * type. It is animated once added to a parent and then removed from that parent. The constructor
 * only builds the sprite; onAdded attaches it and starts either a move or a combined
 * grow-and-fade, each lasting 2000 ms. The group listens to these animators, and when one ends it
 * queues a RemoveTextTask on the scene, so removal runs as a later event rather than inside the
 * animator callback.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.Typeface;
import android.view.animation.DecelerateInterpolator;

import com.funzio.pure2D.animators.AlphaAnimator;
import com.funzio.pure2D.animators.Animator;
import com.funzio.pure2D.animators.MoveAnimator;
import com.funzio.pure2D.animators.ScaleAnimator;
import com.funzio.pure2D.containers.Container;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.RPGPlusFontManager;

public class PvpMagicText extends RPGPlusDisplayGroup implements Animator.AnimatorListener {

    public static MagicType getMagicType(String type) {
        // Matching is exact and case-sensitive; null, "Phys" and any unrecognised string all give
        // PHYSICAL.
        if (type != null) {
            if (type.equals("Dark")) {
                return MagicType.DARK;
            }
            if (type.equals("Holy")) {
                return MagicType.HOLY;
            }
            if (type.equals("Nature")) {
                return MagicType.NATURE;
            }
            if (type.equals("Water")) {
                return MagicType.WATER;
            }
            if (type.equals("Wind")) {
                return MagicType.WIND;
            }
            if (type.equals("Fire")) {
                return MagicType.FIRE;
            }
            if (type.equals("Phys")) {
                return MagicType.PHYSICAL;
            }
        }
        return MagicType.PHYSICAL;
    }

    public static int getTextColor(MagicType magicType) {
        // PHYSICAL has no case here and falls through to the final return.
        switch (magicType) {
            case DARK:
                return 0XFFD5AED5;
            case HOLY:
                return 0XFFFFFF1F;
            case NATURE:
                return 0XFF99FF33;
            case WATER:
                return 0XFF007AF5;
            case WIND:
                return 0XFFFFFFFF;
            case FIRE:
                return 0XFFFF1F1F;
        }

        return 0XFFC7C7C7;
    }

    private final String defaultText = "ATTACK";

    /**
     * Loaded once, when the class is initialised, so the application's font manager must be
     * available before PvpMagicText is first used.
     */
    private static final Typeface font = RPGPlusApplication.font().getFontByName(RPGPlusFontManager.FontNames.BLOODCROW);

    private final MagicType magicType;
    private final TextEffect textEffect;
    private final SpriteTextDisplay textDisplay;

    /**
     * Defaults to ATTACK if text is not supplied
     * 
     * @param text
     *            The text that will be shown
     * @param magicType
     *            The type of magic
     * @param textEffect
     *            Determines if the text will grow and fade out or move upwards
     * @param adjustedScale
     *            The scale of the text
     */
    public PvpMagicText(String text, MagicType magicType, TextEffect textEffect,
            float adjustedScale) {
        super();

        this.magicType = magicType;
        this.textEffect = textEffect;
        // Null text is replaced by the "ATTACK" default.
        if (text == null) {
            text = defaultText;
        }

        Typeface typeface = font;
        // FADE text is drawn at size 60 and MOVE text at size 30, so faded text starts twice as
        // large before its scale animation doubles it again.
        int scaleFactor = textEffect == TextEffect.FADE ? 2 : 1;
        int textSize = 30 * scaleFactor;
        int primaryColor = getPrimaryColor(magicType);
        int strokeColor = getStrokeColor(magicType);

        textDisplay = SpriteTextDisplay.createWithStroking(text, typeface, textSize, primaryColor, strokeColor);
        textDisplay.setOriginAtCenter();
        // Scales the whole group; this stacks with the sprite-level scale that the FADE effect
        // animates.
        setScale(adjustedScale);
    }

    private int getPrimaryColor(MagicType magicType) {
        // PHYSICAL takes the value after the switch, both here and in getStrokeColor.
        switch (magicType) {
            case DARK:
                return 0XFFEBD8EB;
            case HOLY:
                return 0XFFFFFFD8;
            case NATURE:
                return 0XFFD8FFD8;
            case WATER:
                return 0XFFD8D8FF;
            case WIND:
                return 0XFFFFFFFF;
            case FIRE:
                return 0XFFFFD8D8;
        }
        return 0XFFE5E5E5;
    }

    private int getStrokeColor(MagicType magicType) {
        switch (magicType) {
            case DARK:
                return 0XFF3B0F3B;
            case HOLY:
                return 0XFF67670F;
            case NATURE:
                return 0XFF0F670F;
            case WATER:
                return 0XFF0F0F67;
            case WIND:
                return 0XFF676767;
            case FIRE:
                return 0XFF670F0F;
        }
        return 0XFF2C2C2C;
    }

    @Override
    public void onAdded(Container newParent) {
        super.onAdded(newParent);
        this.setAutoUpdateBounds(true);
        addChild(textDisplay);

        // Animators go on the text sprite rather than the group, so they act relative to the
        // group's position and leave the group scale set in the constructor untouched.
        if (textEffect == TextEffect.MOVE) {

            MoveAnimator animator = new MoveAnimator(new DecelerateInterpolator());
            textDisplay.addManipulator(animator);
            animator.setListener(this);
            animator.setDuration(2000);
            // Moves from (0, 0) to (0, 75) in group coordinates, slowing down towards the end.
            animator.start(0, 0, 0, 75);

        } else if (textEffect == TextEffect.FADE) {

            ScaleAnimator animator = new ScaleAnimator(new DecelerateInterpolator());
            textDisplay.addManipulator(animator);
            animator.setListener(this);
            animator.setDuration(2000);
            // Scales from 1 to 2 on both axes, while the alpha animator below fades from 1 to 0
            // over the same 2000 ms; both report their end to this group.
            animator.start(1, 1, 2, 2);

            AlphaAnimator alphaAnimator = new AlphaAnimator(new DecelerateInterpolator());
            textDisplay.addManipulator(alphaAnimator);
            alphaAnimator.setListener(this);
            alphaAnimator.setDuration(2000);
            alphaAnimator.start(1, 0);

        }

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // remove ourselves
        this.getScene().queueEvent(new RemoveTextTask(this));
    }

    @Override
    public void onAnimationUpdate(Animator animator, float value) {

    }

    /** Removes the text from its parent. */
    static final class RemoveTextTask implements Runnable {
        final PvpMagicText text;

        RemoveTextTask(PvpMagicText text) {
            this.text = text;
        }

        @Override
        public final void run() {
            text.removeFromParent();
        }
    }

    public enum MagicType {
        DARK,
        FIRE,
        HOLY,
        NATURE,
        PHYSICAL,
        WATER,
        WIND;
    }

    public enum TextEffect {
        FADE,
        MOVE;
    }
}
