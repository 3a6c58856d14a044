/*
 * Notified by the battle scene's finishing event, after its LWF effects are disposed.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

public interface BattleAnimationListener
{

    public abstract void onAnimationFinished();
}
