/*
 * Queued by the scene's createUnitDisplays after round 0's data loads; it builds the player's unit
 * sprites, then the rival's, from round 0's entries.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

final class BattleUnitsCreateTask
    implements Runnable
{

    BattleUnitsCreateTask(BattleScene battleScene)
    {
        scene = battleScene;
    }

    @Override
    public final void run()
    {
        scene.createBattlingUnits(scene.mPlayerUnitInfos.get(0));
        scene.createBattlingUnits(scene.mRivalUnitInfos.get(0));
    }

    final BattleScene scene;
}
