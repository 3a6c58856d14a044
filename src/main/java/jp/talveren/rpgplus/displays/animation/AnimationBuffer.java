/*
 * Keeps a list of animations that several threads can reach, and every access locks on the list
 * itself. Callers add animations, peek at the newest one, and drop everything up to a given one.
 */
package jp.talveren.rpgplus.displays.animation;

import java.util.ArrayList;

import jp.talveren.rpgplus.displays.lwf.Animation;

public class AnimationBuffer {

    //general buffer for animations.
    private final ArrayList<Animation> animations;

    public AnimationBuffer() {
        this.animations = new ArrayList<>();
    }

    public void add(Animation animation) {
        synchronized (animations) {
            animations.add(animation);
        }
    }

    public void clearUnneededAnimations(Animation lastAnimation) {
        synchronized (animations) {
            // Precondition: lastAnimation is in the list. Every entry older than it is dropped,
            // then it is removed too, so only later additions remain.
            while (!animations.get(0).equals(lastAnimation)) {
                animations.remove(0);
            }
            if (animations.get(0).equals(lastAnimation)) {
                animations.remove(0); //just throw away
            }
        }
    }

    public Animation getNextAnimation() {
        synchronized (animations) {
            // Returns the most recently added entry without removing it, or null when the list is
            // empty.
            return !animations.isEmpty() ? animations.get(animations.size() - 1) : null;
        }
    }
}
