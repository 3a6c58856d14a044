/*
 * Loads the characters of a player-versus-environment area and sends the area load request to the
 * server. While the main tutorial is unfinished, the base loading is skipped and at most one
 * scripted tutorial enemy is spawned. Which enemy, if any, depends on the current tutorial section
 * index and on whether the map model already holds it. After the tutorial, loading falls back to
 * the base manager.
 */
package jp.talveren.rpgplus.controllers.area;

import java.util.ArrayList;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.json.AreasLoadParams;
import jp.talveren.rpgplus.data.json.player.PlayerEnemyActive;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;

public class PVEAreaManager extends AreaManager {

    private static final String logTag = PVEAreaManager.class.getSimpleName();

    @Override
    public int loadCharacters(DatabaseAdapter databaseAdapter, boolean isRespawning) {
        Tutorial tutorialController = RPGPlusApplication.controller().getTutorial();
        int loaded = 0;
        if (!tutorialController.isMainTutorialFinished()) {
            // Load dragon and other tutorial needs.
            if (tutorialController.mCurrentSection.getIndex() <= Section.INTRO_DRAGON && RPGPlusApplication.mapModel().findTutorialDragon() == null) {
                // Spawned only when the map model finds no tutorial dragon, so reloading the area
                // does not add a second one.
                this.loadTutorialEnemy(databaseAdapter, 118, isRespawning);
            } else if (tutorialController.mCurrentSection.getIndex() >= Section.QUEST_TAP_ICON && tutorialController.mCurrentSection.getIndex() <= Section.QUEST_DEMON_KING_ATTACK && RPGPlusApplication.mapModel().findTutorialDemonKing() == null) {
                this.loadTutorialEnemy(databaseAdapter, 119, isRespawning);
            }
            // Reports 1 in the tutorial case even when neither branch spawned an enemy.
            loaded = 1;
        } else {
            loaded = super.loadCharacters(databaseAdapter, isRespawning);
        }
        return loaded;
    }

    private void loadTutorialEnemy(DatabaseAdapter databaseAdapter, int charId, boolean isRespawning) {
        // Adds whatever the enemy manager builds for this character id, using this area's
        // renderer, grid and current mastery reward.
        addMapObjects(mAreaEnemyManager.createCharacterEnemyTutorial(databaseAdapter, charId, this.mRenderer, this.getCurrentAreaMasteryReward(), mGrid, isRespawning));
    }

    /**
     * Sends an area load command to the server with the current building and enemy actives.
     */
    @Override
    protected void sendAreaLoadCommand() {
        AreasLoadParams params = new AreasLoadParams();
        params.mPlayerBuildingActives = this.getBuildingActives();
        // The enemy actives are copied into a new list rather than assigning the returned
        // collection.
        params.mPlayerEnemyActives = new ArrayList<PlayerEnemyActive>();
        params.mPlayerEnemyActives.addAll(this.getPlayerEnemyActives());
        params.mAreaId = this.mArea.mId;
        params.mRequestId = 1;
        // No callback protocol is passed, so no response is handled here.
        new MapCommand("load", "areas.areas", params, Command.FLUSH, null, null);
    }

}
