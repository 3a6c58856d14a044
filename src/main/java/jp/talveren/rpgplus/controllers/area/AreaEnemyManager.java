package jp.talveren.rpgplus.controllers.area;

import android.util.SparseIntArray;

import com.funzio.pure2D.Scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.talveren.core.utils.SafeConcurrentList;
import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.EnemyRequirement;
import jp.talveren.rpgplus.data.databaserow.EnemySpawn;
import jp.talveren.rpgplus.data.json.player.PlayerEnemyActive;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.MovingEnemyDisplay;
import jp.talveren.rpgplus.displays.StationaryEnemyDisplay;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.area.GuildEnemyModel;
import jp.talveren.rpgplus.models.area.MapGrid;
import jp.talveren.rpgplus.models.area.PlayerEnemyModel;
import jp.talveren.rpgplus.models.job.LootCloud;

/**
 * Keeps an area's enemy models, their map displays and the spawn rules filtered by goal, guild
 * goal and item requirements.
 */
public class AreaEnemyManager {
    @SuppressWarnings("unused")
    private static final String TAG = AreaEnemyManager.class.getSimpleName();
    private final SafeConcurrentList<EnemyDisplay> characterDisplays = new SafeConcurrentList<EnemyDisplay>();
    private final SafeConcurrentList<PlayerEnemyModel> enemyModels = new SafeConcurrentList<PlayerEnemyModel>();
    private SafeConcurrentList<EnemySpawn> enemySpawns = new SafeConcurrentList<EnemySpawn>();
    private Map<EnemySpawn, Integer> minimumCounts;
    private int areaId;

    /**
     * Cleanup enemy data when we leave area
     */
    public void cleanUp() {
        // enemyModels is not cleared here, so actives carry over to the next load unless replaced.
        characterDisplays.clear();
        enemySpawns.clear();
    }

    /**
     * Load the list of enemies for this area from the current enemy actives, if any, and then filter the area's enemy spawns.
     * 
     * @param areaId the area being loaded
     * 
     * @param currentEnemies the current enemy actives
     */
    public void loadEnemiesFromAreaCommandActives(DatabaseAdapter db, int areaId, SafeConcurrentList<PlayerEnemyActive> currentEnemies) {
        // areaId must be set before filterSpawns and addModelIfAllowed, which both compare
        // requirement areas against it.
        this.areaId = areaId;
        if (currentEnemies != null) {
            /* Get all enemies from database */
            List<Integer> enemyIds = new ArrayList<Integer>();

            for (PlayerEnemyActive pea : currentEnemies) {
                enemyIds.add(pea.mEnemyId);
            }

            // Enemies are fetched in one batch, then matched back to each active by enemy id.
            Map<Integer, Enemy> enemies = RPGPlusApplication.database().getEnemiesByIds(db, enemyIds);
            for (PlayerEnemyActive pea : currentEnemies) {
                PlayerEnemyModel model = new PlayerEnemyModel(pea, enemies.get(pea.mEnemyId));

                /*
                 * Load from AreaCommand actives
                 */

                addModelIfAllowed(db, model);
            }
        }

        // Spawns are filtered after loaded actives are added, so the filter does not depend on
        // them.
        enemySpawns = filterSpawns(db);

    }

    /**
     * Adds the model only if every requirement in this area whose type needs an active goal finds
     * that goal active; returns whether it was added.
     */
    private boolean addModelIfAllowed(DatabaseAdapter db, PlayerEnemyModel model) {
        EnemySpawn spawn = RPGPlusApplication.database().getEnemySpawnByEnemyId(db, model.enemy.mId);
        List<EnemyRequirement> filteredRequirements = RPGPlusApplication.database().getEnemyRequirements(db, spawn.mEnemyId, true);

        boolean allowedAndExists = true;
        for (EnemyRequirement enemyRequirement : filteredRequirements) {
            // If an enemy doesn't have area defined, anywhere is valid.
            if ((enemyRequirement.mAreaId == 0) || (enemyRequirement.mAreaId == areaId)) {

                boolean goalIndividualActive = isGoalActive(enemyRequirement.mSpawnRequirementFulfillId, "individual");
                boolean goalGuildActive = isGoalActive(enemyRequirement.mSpawnRequirementFulfillId, "guild");
                if ("enable_on_goal_active".equals(enemyRequirement.mSpawnRequirementFulfillType)) {
                    if (!goalIndividualActive) {
                        allowedAndExists = false;
                        break;
                    }
                } else if ("enable_on_guild_goal_active".equals(enemyRequirement.mSpawnRequirementFulfillType)) {
                    if (!goalGuildActive) {
                        allowedAndExists = false;
                        break;
                    }
                }
            }
        }

        if (allowedAndExists) {
            enemyModels.add(model);
        }

        return allowedAndExists;
    }

    /**
     * Sets up the filtered list of enemies based upon the unfiltered list of enemy spawn locations.
     */
    public void setUpFilteredEnemiesOnly(DatabaseAdapter db) {
        enemySpawns = filterSpawns(db);
    }

    public SafeConcurrentList<EnemyDisplay> getCharacters() {
        return characterDisplays;
    }

    /**
     * Calculates the character list size without bosses. This is used when counting the number of characters spawned on the map.
     */
    public int getCharacterListSizeWithoutBosses() {
        int numberOfCharacters = 0;
        for (EnemyDisplay enemyDisplay : characterDisplays) {
            // Bosses are skipped, so this count lines up with the non-boss models before the
            // unplaced ones at the end of enemyModels.
            if (!enemyDisplay.mEnemyModel.isBoss()) {
                numberOfCharacters++;
            }
        }
        return numberOfCharacters;
    }

    public SafeConcurrentList<PlayerEnemyActive> getPlayerEnemyActives() {
        SafeConcurrentList<PlayerEnemyActive> characters = new SafeConcurrentList<PlayerEnemyActive>();
        for (PlayerEnemyModel enemyModel : enemyModels) {
            characters.add(enemyModel.playerEnemyActive);
        }

        return characters;
    }

    public int getEnemyActivesSize() {
        return enemyModels.size();
    }

    public int getDeltaEnemySize() {
        // Number of models that have no display yet, e.g. 7 models and 5 non-boss displays gives
        // 2.
        return (enemyModels.size() - getCharacterListSizeWithoutBosses());
    }

    public void removeNPC(final EnemyDisplay npc) {
        Scene scene = npc.getScene();
        if (scene != null) {
            // Removal from the scene graph runs on the scene's queue; without a scene the display
            // is only dropped from the lists.
            scene.queueEvent(new Runnable() {
                @Override
                public void run() {
                    npc.removeFromParent();
                }
            });
        }

        // Remove from valid player enemy actives so they are removed
        enemyModels.remove(npc.mEnemyModel);

        characterDisplays.remove(npc);
        // Look up the matching spawn; nothing further is done with it
        for (EnemySpawn spawn : enemySpawns) {
            if (spawn.mEnemyId == npc.mEnemyModel.playerEnemyActive.mEnemyId) {
                break;
            }
        }

        RPGPlusApplication.mapModel().remove(npc);
    }

    public SafeConcurrentList<EnemyDisplay> createCharacterEnemies(DatabaseAdapter db, MapScene scene, MapGrid mapGrid, boolean refreshed) {
        // Starts after the models that already have displays, so only models appended since the
        // last call get one; this relies on models and displays staying in the same order.
        for (int i = getCharacterListSizeWithoutBosses(); i < enemyModels.size(); i++) {
            PlayerEnemyModel model = enemyModels.get(i);
            Enemy enemy = model.enemy;

            LootCloud lootCloud = LootCloud.createLootCloud(db, enemy.mId, "enemy");
            // Move speed 0 picks the stationary display, anything else the moving one.
            EnemyDisplay enemyDisplay = enemy.mMoveSpeed == 0 ? new StationaryEnemyDisplay(model, lootCloud) : new MovingEnemyDisplay(model, lootCloud);
            addDisplayToMap(enemyDisplay, scene, mapGrid, refreshed);
        }

        return characterDisplays;
    }

    public EnemyDisplay createCharacterEnemyBoss(DatabaseAdapter db, PlayerEnemyModel model, MapScene scene, MapGrid mapGrid, AreaMasteryReward currentAreaMasteryReward,
        boolean refreshed) {
        GuildEnemyModel bossModel = model.guildEnemyModel;
        Enemy enemy = model.enemy;
        /*
         * Apply the guild's total progress to the boss's health
         */
        model.playerEnemyActive.mHealth -= bossModel.totalProgress;

        /*
         * Create boss
         */
        LootCloud lootCloud = LootCloud.createLootCloud(db, enemy.mId, "enemy");
        EnemyDisplay enemyDisplay = enemy.mMoveSpeed == 0 ? new StationaryEnemyDisplay(model, lootCloud) : new MovingEnemyDisplay(model, lootCloud);
        addDisplayToMap(enemyDisplay, scene, mapGrid, refreshed);

        return enemyDisplay;
    }

    public EnemyDisplay createCharacterEnemyTutorial(DatabaseAdapter db, int enemyId, MapScene scene, AreaMasteryReward currentAreaMasteryReward, MapGrid mapGrid,
        boolean refreshed) {

        Enemy enemy = RPGPlusApplication.database().getEnemy(db, enemyId);
        PlayerEnemyActive enemyActive = peaBuilder(areaId, enemy, currentAreaMasteryReward);

        LootCloud lootCloud = LootCloud.createLootCloud(db, enemy.mId, "enemy");
        PlayerEnemyModel model = new PlayerEnemyModel(enemyActive, enemy);
        EnemyDisplay enemyDisplay = enemy.mMoveSpeed == 0 ? new StationaryEnemyDisplay(model, lootCloud) : new MovingEnemyDisplay(model, lootCloud);
        addDisplayToMap(enemyDisplay, scene, mapGrid, refreshed);

        // Model list is cleared before the tutorial enemy is added, so it becomes the only active;
        // it may still be refused by addModelIfAllowed although its display is already placed.
        enemyModels.clear();
        addModelIfAllowed(db, model);

        return enemyDisplay;
    }

    /**
     * Does nothing without a scene. A health of 0 or less is restored to max before placing.
     */
    private void addDisplayToMap(EnemyDisplay enemyDisplay, final MapScene scene, MapGrid mapGrid, boolean refreshed) {
        if (scene != null) {
            final EnemyDisplay mEnemyDisplay = enemyDisplay;
            if (enemyDisplay.mEnemyModel.playerEnemyActive.mHealth <= 0) {
                enemyDisplay.mEnemyModel.playerEnemyActive.mHealth = enemyDisplay.mEnemyModel.playerEnemyActive.mMaxHealth;
            }

            characterDisplays.add(mEnemyDisplay);
            mEnemyDisplay.placeOnMap(mapGrid, refreshed);
            // The child is only added to the map layer, on the scene queue, when refreshed is
            // true.
            if (refreshed) {
                scene.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mEnemyDisplay.setAutoUpdateBounds(true);
                        scene.mMapLayer.addChild(mEnemyDisplay);
                    }
                });
            }
        }
    }

    /**
     * Count the number of enemies of the passed type that are currently active.
     */
    private int countActiveOfSpawn(EnemySpawn es) {
        int currentOfType = 0;
        // Matches by enemy id, so spawns sharing an enemy id share one count.
        for (PlayerEnemyModel model : enemyModels) {
            if (model.enemy.mId == es.mEnemyId) {
                currentOfType++;
            }
        }
        return currentOfType;
    }

    /**
     * Returns the index that the randomly selected weight value falls on, given the total weight.
     * 
     * @param weights The array of weights
     * @param totalWeight The total weight of all the objects that will be selected
     * @return the selected index, or -1 if the total weight is not positive
     */
    private static int pickWeightedIndex(Integer[] weights, int totalWeight) {
        // Returns the first index where the running sum exceeds a value drawn from 0 to
        // totalWeight-1. Weights 2,3 with total 5 and draw 2 give index 1 because the check uses
        // >. If no sum exceeds the draw the loop ends with index equal to the array length.
        int randomValue = 0;
        int index = 0;
        int cumulative = 0;
        int numberOfItems = weights.length;

        if (totalWeight > 0) {
            Random rand = new Random();
            randomValue = rand.nextInt(totalWeight);
            for (index = 0; index < numberOfItems; ++index) {
                cumulative += weights[index];
                if (cumulative > randomValue) {
                    // Use this item
                    break;
                }
            }
            return index;
        } else {
            return -1;
        }
    }

    /**
     * Filters the enemySpawns based on goal or guild goal requirements for the enemyId.
     */
    private SafeConcurrentList<EnemySpawn> filterSpawns(DatabaseAdapter db) {
        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        SafeConcurrentList<EnemySpawn> filteredEnemySpawns = new SafeConcurrentList<EnemySpawn>();
        // Minimums are rebuilt on every filter; a spawn gets one only when a requirement in its
        // area is checked, so spawns without such requirements are never topped up by
        // spawnMinimumEnemy.
        minimumCounts = new HashMap<EnemySpawn, Integer>();

        for (EnemySpawn spawn : new SafeConcurrentList<EnemySpawn>(RPGPlusApplication.database().getEnemySpawns(db, areaId, true))) {
            List<EnemyRequirement> enemyRequirements = RPGPlusApplication.database().getEnemyRequirements(db, spawn.mEnemyId, true);
            // Validate Enemy requirements.
            if ((enemyRequirements == null) || (enemyRequirements.size() == 0)) {
                // No requirements means an enemy will always spawn.
                filteredEnemySpawns.add(spawn);
                continue;
            }

            // Default: the spawn is kept unless a requirement disables it.
            boolean mayAdd = true;

            // The goal-complete types end the scan at the first matching requirement; only the two
            // active-goal types let later requirements be checked too.
            for (EnemyRequirement enemyRequirement : enemyRequirements) {
                // If an enemy doesn't have area defined, anywhere is valid.
                if ((enemyRequirement.mAreaId == 0) || (enemyRequirement.mAreaId == areaId)) {

                    boolean goalIndividualCompleted = isGoalFulfilled(enemyRequirement.mSpawnRequirementFulfillId, "individual");
                    boolean goalGuildCompleted = isGoalFulfilled(enemyRequirement.mSpawnRequirementFulfillId, "guild");
                    boolean goalIndividualCurrent = isGoalActive(enemyRequirement.mSpawnRequirementFulfillId, "individual");
                    boolean goalGuildCurrent = isGoalActive(enemyRequirement.mSpawnRequirementFulfillId, "guild");

                    boolean goalCompletionValidity = true;

                    // If the completion requirement is for an item, make sure the player has that item in their inventory
                    if ((activePlayer != null) && (enemyRequirement != null)) {
                        if ("item".equals(enemyRequirement.mRequirementFulfillType)) {
                            // If the player does not have the item, they're done.
                            if ((activePlayer.getItemQuantity(enemyRequirement.mRequirementFulfillId) < enemyRequirement.mRequirementFulfillQuantity)) {
                                goalCompletionValidity = false;
                            }
                        }
                    }

                    boolean isItem = "item".equals(enemyRequirement.mRequirementFulfillType);

                    // The spawn's own minimum is recorded first so the min-zero types can override
                    // it with 0.
                    minimumCounts.put(spawn, spawn.mMinAllowed);
                    if ("enable_on_goal_complete".equals(enemyRequirement.mSpawnRequirementFulfillType)) {
                        if (!goalIndividualCompleted) {
                            mayAdd = false;
                        } else if (isItem && !goalCompletionValidity) {
                            mayAdd = false;
                        }
                        break;
                    } else if ("disable_on_goal_complete".equals(enemyRequirement.mSpawnRequirementFulfillType)) {
                        // An enemy which should not spawn when the goal is complete.
                        if (goalIndividualCompleted && (!isItem || goalCompletionValidity)) {
                            mayAdd = false;
                        }
                        break;
                    } else if ("min_zero_on_goal_complete".equals(enemyRequirement.mSpawnRequirementFulfillType)) {
                        // Set minimum spawn of the referenced enemy to 0.
                        if (goalIndividualCompleted && (!isItem || goalCompletionValidity)) {
                            minimumCounts.put(spawn, 0);
                        }
                        break;
                    } else if ("enable_on_goal_active".equals(enemyRequirement.mSpawnRequirementFulfillType)) {
                        // Spawn based on current personal goals only
                        if (!goalIndividualCurrent) {
                            mayAdd = false;
                        }
                    } else if ("enable_on_guild_goal_complete".equals(enemyRequirement.mSpawnRequirementFulfillType)) {
                        // Spawn based on guild goal completion only
                        if (!goalGuildCompleted) {
                            mayAdd = false;
                        } else if (isItem && !goalCompletionValidity) {
                            mayAdd = false;
                        }
                        break;
                    } else if ("disable_on_guild_goal_complete".equals(enemyRequirement.mSpawnRequirementFulfillType)) {
                        // Disable on guild goal complete
                        if (goalGuildCompleted && (!isItem || goalCompletionValidity)) {
                            mayAdd = false;
                        }
                        break;
                    } else if ("min_zero_on_guild_goal_complete".equals(enemyRequirement.mSpawnRequirementFulfillType)) {
                        // min zero on guild complete
                        if (goalGuildCompleted && (!isItem || goalCompletionValidity)) {
                            minimumCounts.put(spawn, 0);
                        }
                        break;
                    } else if ("enable_on_guild_goal_active".equals(enemyRequirement.mSpawnRequirementFulfillType)) {
                        // Spawn this enemy based on total guild current progress
                        if (!goalGuildCurrent) {
                            mayAdd = false;
                        }
                    }
                }
            }

            // Valid spawn, make sure its added
            if (mayAdd) {
                filteredEnemySpawns.add(spawn);
            }
        }

        return filteredEnemySpawns;
    }

    /**
     * Returns true if the specified goal is active; incomplete and not expired.
     * 
     * @param category The goal's category, e.g. "individual"
     */
    private static boolean isGoalActive(int goalId, String category) {
        SparseIntArray actives = RPGPlusApplication.gameModel().mGoalCompleted;
        // An individual goal listed in mGoalCompleted is never active; otherwise the goal must
        // exist and be neither complete, expired nor shown as complete.
        return ((actives == null) || !"individual".equals(category) || actives.indexOfKey(goalId) < 0) && RPGPlusApplication.gameModel().getGoal(goalId, category) != null
            && !RPGPlusApplication.gameModel().getGoal(goalId, category).mIsComplete && !RPGPlusApplication.gameModel().getGoal(goalId, category).mIsExpired
            && !RPGPlusApplication.gameModel().getGoal(goalId, category).mIsCompleteShown;
    }

    /**
     * Checks to see if the goalId is fulfilled; either newly completed or previously completed.
     * 
     * @param goalId The goalId requirement to be filled.
     */
    private static boolean isGoalFulfilled(int goalId, String category) {
        // Fulfilled if there is no goal to fulfill, or ...
        boolean fulfilled = ((goalId == 0)
            // ... the goal is known and complete, or ...
            || ((RPGPlusApplication.gameModel().getGoal(goalId, category) != null) && RPGPlusApplication.gameModel().getGoal(goalId, category).mIsComplete)
            // ... the goal is an individual goal among those previously completed
            || ((RPGPlusApplication.gameModel().mGoalCompleted != null) && "individual".equals(category) && (RPGPlusApplication.gameModel().mGoalCompleted.indexOfKey(goalId) >= 0)));

        return fulfilled;
    }

    /**
     * Spawn the minimum numbers of enemies, as defined by enemy spawns
     */
    public void spawnMinimumEnemy(DatabaseAdapter db, AreaMasteryReward currentAreaMasteryReward) {
        for (EnemySpawn spawn : enemySpawns) {
            int currentOfType = countActiveOfSpawn(spawn);
            Enemy enemy = RPGPlusApplication.database().getEnemy(db, spawn.mEnemyId);
            // Tops each spawn up to its minimum; models refused by addModelIfAllowed still use up
            // an attempt, so the minimum may not be reached.
            if (minimumCounts.containsKey(spawn)) {
                int minimumOfType = minimumCounts.get(spawn);
                // Enemy id 0 means no usable enemy row, so nothing is created.
                for (int q = currentOfType; (q < minimumOfType) && (enemy.mId != 0); q++) {
                    // Create a new PEA for this instance of the enemy.
                    PlayerEnemyActive pea = peaBuilder(areaId, enemy, currentAreaMasteryReward);
                    PlayerEnemyModel model = new PlayerEnemyModel(pea, enemy);
                    if (model.playerEnemyActive.mHealth <= 0) {
                        model.playerEnemyActive.mHealth = model.playerEnemyActive.mMaxHealth;
                    }
                    addModelIfAllowed(db, model);
                }
            }
        }
    }

    /**
     * Spawn n enemies based on the max of the spawns and the total weight of all spawns
     * 
     * @param enemiesToAdd The number of enemies that should be added
     */
    public SafeConcurrentList<PlayerEnemyModel> spawnNewRandomEnemy(DatabaseAdapter db, AreaMasteryReward currentAreaMasteryReward, int enemiesToAdd) {

        int counter = enemiesToAdd;
        // Each pass picks one spawn by weight from those under their maximum; a maximum of 0 means
        // no limit.
        while (counter > 0) {
            EnemySpawn spawn = null;
            if (enemySpawns != null && enemySpawns.size() != 0) {
                List<EnemySpawn> validSpawns = new ArrayList<EnemySpawn>();
                List<Integer> weightsOfSpawns = new ArrayList<Integer>();
                int totalWeight = 0;
                for (EnemySpawn es : enemySpawns) {
                    int max = es.mMaxAllowed;
                    int currentOfType = countActiveOfSpawn(es);

                    if (max - currentOfType > 0 || max == 0) {
                        validSpawns.add(es);
                        weightsOfSpawns.add(es.mSpawnWeight);
                        totalWeight += es.mSpawnWeight;
                    }
                }

                if (validSpawns.size() != 0) {
                    EnemySpawn selectedSpawn = null;
                    // All-zero weights give -1 and stop the loop with nothing added.
                    int index = pickWeightedIndex(weightsOfSpawns.toArray(new Integer[0]), totalWeight);
                    if (index != -1) {
                        selectedSpawn = validSpawns.get(index);
                    }
                    spawn = selectedSpawn;
                }
            }

            if (spawn != null) {
                Enemy enemy = RPGPlusApplication.database().getEnemy(db, spawn.mEnemyId);

                if (enemy.mId != 0) {

                    // Create a new PEA for this instance of the enemy.
                    PlayerEnemyActive pea = peaBuilder(areaId, enemy, currentAreaMasteryReward);
                    PlayerEnemyModel model = new PlayerEnemyModel(pea, enemy);
                    if (model.playerEnemyActive.mHealth <= 0) {
                        model.playerEnemyActive.mHealth = model.playerEnemyActive.mMaxHealth;
                    }
                    addModelIfAllowed(db, model);
                } else {
                    // Stops at the first spawn with enemy id 0, leaving the rest of the count
                    // unspawned.
                    break;
                }
            } else {
                break;
            }

            // The counter drops even when addModelIfAllowed refuses, so fewer than enemiesToAdd
            // may be added.
            counter--;
        }
        // Returns the live model list, not only the new ones.
        return enemyModels;
    }

    /**
     * Create a new player enemy active with the specified enemy and player info.
     * 
     * @param enemy The base enemy to use
     * @param currentAreaMasteryReward The stored player mastery reward for the current area
     */
    public static PlayerEnemyActive peaBuilder(int areaId, Enemy enemy, AreaMasteryReward currentAreaMasteryReward) {
        PlayerEnemyActive pea = new PlayerEnemyActive();
        pea.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
        pea.mAreaId = areaId;

        if (enemy != null) {
            pea.mBaseObjectId = enemy.mId;
            pea.mMaxHealth = AreaManager.getMaxHealth(enemy.mMaxHealth, currentAreaMasteryReward);
            pea.mName = enemy.mName;
            pea.mDisplayName = enemy.mDisplayName;
        }
        // With a null enemy, max health, base id and enemy id stay at their defaults.
        pea.mHealth = pea.mMaxHealth;
        pea.mEnemyId = pea.mBaseObjectId;

        return pea;
    }
}
