package jp.talveren.rpgplus.fragments.rivals.animation;

import jp.talveren.rpgplus.RPGPlusApplication;

final class BattleScene$6$1
    implements Runnable
{

    BattleScene$6$1(BattleScene$6 effectRunnable)
    {
        playRunnable = effectRunnable;
    }

    @Override
    public final void run()
    {
        // Plays the skill's sound after its sound delay from when playback starts.
        RPGPlusApplication.sounds().play(playRunnable.skill.mSoundBaseCacheKey);
    }

    final BattleScene$6 playRunnable;
}
