/*
 * Abstract base for phases that react to a hit on a target. The constructor builds floating texts
 * as two lists, messages and colors, that match index for index, for subclasses to display.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.utils.FloatingTextUtil;

public abstract class TargetReaction extends JobPhase {
    protected final MapObject mapJob;
    protected final int damage;
    protected final List<String> messages;
    protected final List<Integer> colors;

    public TargetReaction(JobAnimator animator, MapObject mapJob, int damage) {
        super(animator);
        this.mapJob = mapJob;
        this.damage = damage;
        this.messages = new ArrayList<String>();
        this.colors = new ArrayList<Integer>();

        // With a damage of zero or less, both lists stay empty.
        if (damage > 0) {
            addFloatingTexts();
        }
    }

    /**
     * Example: two bonus texts and damage 15 give messages [b1, b2, "", damageText(15)] with
     * colors [GREEN, GREEN, TRANSPARENT, DAMAGE_COLOR]. The blank transparent entry separates the
     * bonuses from the damage line, and it is added only when there are bonuses.
     */
    private void addFloatingTexts() {
        if (mapJob.getBonusFloatingText().size() > 0) {
            for (String s : mapJob.getBonusFloatingText()) {
                messages.add(s);
                colors.add(Color.GREEN);
            }

            messages.add("");
            colors.add(Color.TRANSPARENT);
        }

        messages.add(FloatingTextUtil.damageText(damage));
        colors.add(FloatingTextUtil.DAMAGE_COLOR);
    }

}
