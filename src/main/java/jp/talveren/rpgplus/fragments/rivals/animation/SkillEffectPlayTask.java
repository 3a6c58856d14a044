/*
 * Runs at the scheduled play time. It attaches the LWF object to the target, shifts it by the
 * skill's offsets, and starts the root movie at its "start" label. It then queues the skill sound
 * after the skill's sound delay.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

import com.funzio.pure2D.lwf.LWFObject;

import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.displays.MapObject;

final class SkillEffectPlayTask
    implements Runnable
{

    SkillEffectPlayTask(BattleScene battleScene, MapObject target, LWFObject effectObject, UnitSkill unitSkill)
    {
        scene = battleScene;
        effectTarget = target;
        lwfObject = effectObject;
        skill = unitSkill;
        looping = false;
    }

    @Override
    public final void run()
    {
        effectTarget.addChild(lwfObject);
        // Offsets are added to the object's current position rather than replacing it.
        lwfObject.setPosition(lwfObject.getPosition().x + skill.mVisualAndOffsetX, lwfObject.getPosition().y + skill.mVisualAndOffsetY);
        // The sound delay is scaled by 1000; for example, 0.4 gives 400, which is truncated to int
        // when queued.
        float skillDelay = skill.mSoundDelay * 1000f;
        lwfObject.getLWF().gotoAndPlay("_root", "start");
        scene.queueEvent(new SkillEffectSoundTask(this), (int)skillDelay);
    }

    final MapObject effectTarget;

    final LWFObject lwfObject;

    final boolean looping;

    final BattleScene scene;

    final UnitSkill skill;
}
