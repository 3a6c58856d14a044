package jp.talveren.rpgplus.displays;

import jp.talveren.rpgplus.displays.lwf.BodyDisplay;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.area.PlayerEnemyModel;
import jp.talveren.rpgplus.models.job.LootCloud;

/**
 * Enemy that stays in place and keeps playing its idle animation facing east.
 */
public class StationaryEnemyDisplay extends EnemyDisplay {

    public StationaryEnemyDisplay(PlayerEnemyModel descriptor, LootCloud lootCloud) {
        super(descriptor, lootCloud);
        // the idle animation serves as both the active and the default animation
        mDefaultAction = mIdleAction;
        // Both animation arguments are the idle action.
        mAniBody = new BodyDisplay(mDefaultAction, mDefaultAction, MapDirection.EAST);
    }

    @Override
    public void moveCharacter(MapDirection direction, MapLocation mapLocation) {
        // Stationary enemy will always loop the idle animation
        mAniBody.setNextAnimation(mDefaultAction, MapDirection.EAST, true, true, null);
    }

    @Override
    public boolean isStationary() {
        return true;
    }

}
