/*
 * Fills one combat round's entries from the database. In the background it looks up skills for the
 * pre- and post-combat magic and items for both sides' units. After execution it preloads that
 * round's magic textures. Only the round 0 task also starts unit display creation, because the
 * sprites are built from round 0's entries.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.RPGPlusApplication;

public final class PopulateMagicAndUnitInfoDatabaseTask extends DatabaseAgent.DatabaseTask
{

    public PopulateMagicAndUnitInfoDatabaseTask(BattleScene battleScene, int roundIndex)
    {
        // A qualified superclass constructor call binds this inner task to the application's
        // database agent instance.
        RPGPlusApplication.getDatabaseAgent().super();
        scene = battleScene;
        index = roundIndex;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter databaseAdapter)
    {
        scene.setUnitSkillInfo(scene.mPreMagicInfos.get(index), databaseAdapter);
        scene.setUnitSkillInfo(scene.mPostMagicInfos.get(index), databaseAdapter);
        scene.setItemInfo(scene.mPlayerUnitInfos.get(index), databaseAdapter);
        scene.setItemInfo(scene.mRivalUnitInfos.get(index), databaseAdapter);
    }

    @Override
    protected final void onPostExecute()
    {
        scene.preloadMagic(scene.mPreMagicInfos.get(index));
        scene.preloadMagic(scene.mPostMagicInfos.get(index));
        if (index == 0)
        {
            scene.createUnitDisplays();
        }
    }

    private final int index;
    final BattleScene scene;
}
