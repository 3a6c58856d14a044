package jp.talveren.rpgplus.fragments.rivals.animation;

/**
 * Told once every scheduled battle event has run.
 */
public interface BattleScene$BattleAnimationListener
{

    public abstract void onAnimationFinished();
}
