/*
 * When run, schedules the skill's sound on the battle scene's event queue and at once adds the
 * skill's emitter to the scene. The visual therefore starts immediately and the sound follows
 * after the skill's delay.
 */
package unnamed;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.displays.particles.ReactableHybridEmitter;
import jp.talveren.rpgplus.fragments.rivals.animation.BattleScene;

/**
 * Adds a skill's emitter to the scene and plays the skill's sound after its delay.
 */
public final class SkillSoundRunnable implements Runnable {
    private final ReactableHybridEmitter emitter;
    /*package*/ final UnitSkill skill;
    /*package*/ final BattleScene scene;

    public SkillSoundRunnable(BattleScene scene, ReactableHybridEmitter emitter, UnitSkill skill, byte ignored) {
        this(scene, emitter, skill);
    }

    private SkillSoundRunnable(BattleScene scene, ReactableHybridEmitter emitter, UnitSkill skill) {
        this.scene = scene;
        this.emitter = emitter;
        this.skill = skill;
    }

    @Override
    public final void run() {
        // The delay passed is mSoundDelay times 1000, truncated to int; for example, 0.25 gives
        // 250 and 0.0019 gives 1.
        this.scene.queueEvent(new Runnable() {
            @Override
            public final void run() {
                // The skill's cache key is read when the queued event fires, not when it is
                // scheduled.
                RPGPlusApplication.sounds().play(SkillSoundRunnable.this.skill.mSoundBaseCacheKey);
            }
        }, (int) (SkillSoundRunnable.this.skill.mSoundDelay * 1000.0F));
        this.scene.addChild(this.emitter);
    }
}
