/*
 * Plays a skill's sound, keyed by its sound cache key, whenever the task runs.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;

/**
 * Plays the skill's sound when run.
 */
final class SkillSoundPlayTask
    implements Runnable
{

    SkillSoundPlayTask(BattleScene battleScene, UnitSkill unitSkill)
    {
        scene = battleScene;
        skill = unitSkill;
    }

    @Override
    public final void run()
    {
        // The key is read from the skill when the task runs, not when the task is built.
        RPGPlusApplication.sounds().play(skill.mSoundBaseCacheKey);
    }

    final BattleScene scene;

    final UnitSkill skill;
}
