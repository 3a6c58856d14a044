/*
 * Plays the skill's sound by its sound cache key; the play task queues it so it follows the effect
 * start by the skill's sound delay.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

import jp.talveren.rpgplus.RPGPlusApplication;

final class SkillEffectSoundTask
    implements Runnable
{

    SkillEffectSoundTask(SkillEffectPlayTask effectRunnable)
    {
        playRunnable = effectRunnable;
    }

    @Override
    public final void run()
    {
        RPGPlusApplication.sounds().play(playRunnable.skill.mSoundBaseCacheKey);
    }

    final SkillEffectPlayTask playRunnable;
}
