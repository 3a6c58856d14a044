package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.communication.CommandQueue;
import jp.talveren.rpgplus.data.databasetable.CustomDragonRealmsDatabaseTable;
import jp.talveren.rpgplus.data.json.ClientActiveGoal;
import jp.talveren.rpgplus.data.json.ClientExpiredGoal;
import jp.talveren.rpgplus.data.json.ClientNewGoal;
import jp.talveren.rpgplus.data.json.CompletedGoal;
import jp.talveren.rpgplus.data.json.GoalChain;
import jp.talveren.rpgplus.data.json.GoalSetUpdate;
import jp.talveren.rpgplus.data.json.Metadata;
import jp.talveren.rpgplus.data.json.ServerData;
import jp.talveren.rpgplus.data.json.ServerResponse;
import jp.talveren.rpgplus.data.json.goals.ClientActiveGuildGoal;
import jp.talveren.rpgplus.data.json.goals.ClientExpiredGuildGoal;
import jp.talveren.rpgplus.data.json.goals.ClientNewGuildGoal;
import jp.talveren.rpgplus.data.json.goals.CompletedGuildGoal;
import jp.talveren.rpgplus.data.json.guild.GuildGoalSetUpdate;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.data.json.player.PlayerUnitSkill;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalConsumable;
import jp.talveren.rpgplus.models.LocalPlayerInventoryBuilding;
import jp.talveren.rpgplus.models.LocalPlayerInventoryCrate;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;
import jp.talveren.rpgplus.models.LocalPlayerInventoryProp;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.communication.RPGPlusRequest;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.goal.LocalGoalChain;
import jp.talveren.rpgplus.models.goal.LocalGoalReward;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Applies a server reply (on the main thread): the player state and bonuses of its metadata go into the game
 * model. The player's enemy actives are refreshed from the game data in the background, the new goals
 * of the metadata's goal update are added, and the rest the metadata changed (items, inventory, unit skills, goals, the
 * epic boss) is applied to the model. Then the command responses go to their commands (and so to the commands'
 * delegates), and the request's listener is told.
 */
public final class ServerMetadataTask {

    private final CommandQueue queue;
    private final RPGPlusRequest request;
    private final ServerResponse response;
    /** The delivery of the command responses to their commands, once the metadata is in the model. */
    private Runnable delivery;

    public ServerMetadataTask(CommandQueue outer, CommandQueue queue, RPGPlusRequest request, ServerResponse response) {
        this.queue = queue;
        this.request = request;
        this.response = response;
    }

    public void execute() {
        final Metadata metadata = response.mMetaData;
        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        if (metadata != null) {
            if (metadata.mItemSetBonuses != null) {
                activePlayer.updateItemSetBonusMap(metadata.mItemSetBonuses);
            }
            if (metadata.mPlayer != null) {
                activePlayer.updateFromPlayer(metadata.mPlayer);
            }
            updateEnemies(metadata.mServerData);
            if (metadata.mGoalUpdate != null && metadata.mGoalUpdate.mNewGoals != null) {
                addNewGoals(metadata.mGoalUpdate.mNewGoals);
            }
            if (metadata.newEpicBoss != null && RPGPlusApplication.gameModel().activeEpicBossEvent != null) {
                RPGPlusApplication.gameModel().activeEpicBossEvent.newEpicBoss(metadata.newEpicBoss);
            }
        }
        // the answered commands leave the queue now, before a later flush could send them again; their delegates
        // and the listener see the model with what the metadata changed
        if (response.mServerResultList != null) {
            delivery = CommandQueue.processCommandResponses(queue, response.mServerResultList);
        }
        if (metadata == null || !applyChanges(metadata)) {
            finish();
        }
    }

    /** The command responses go to their commands, and the request's listener is told. */
    void finish() {
        if (delivery != null) {
            delivery.run();
        }
        if (request.requestReturnedListener != null) {
            request.requestReturnedListener.onResponseReceived(response);
        }
    }

    /**
     * The new goals that the model does not hold yet become its goals, their requirements and rewards read from
     * the game data in the background.
     */
    private static void addNewGoals(final List<ClientNewGoal> newGoals) {
        DatabaseAgent agent = RPGPlusApplication.getDatabaseAgent();
        if (agent == null) {
            return;
        }
        agent.new DatabaseTask() {
            private final List<Goal> added = new ArrayList<Goal>();

            @Override
            protected void doInBackground(DatabaseAdapter db) {
                for (ClientNewGoal newGoal : newGoals) {
                    if (RPGPlusApplication.gameModel().getGoal(newGoal.mId, newGoal.mGoalKind) == null) {
                        added.add(new Goal(newGoal, CommandQueue.buildGoalRequirements(db, newGoal.mRequirements, newGoal.mGoalKind),
                                LocalGoalReward.getLocalGoalRewards(db, newGoal.mRewards)));
                    }
                }
            }

            @Override
            protected void onPostExecute() {
                super.onPostExecute();
                for (Goal goal : added) {
                    RPGPlusApplication.gameModel().putGoal(goal, goal.mGoalId);
                }
            }
        }.execute();
    }

    /**
     * What the metadata changed besides the player and the new goals, read against the game data in the background
     * and put into the model on the main thread: the changed and deleted player items, the changed inventory entries
     * (a quantity of 0 takes one out), the changed and deleted unit skills, the goal update's active, completed and
     * expired goals and limited-time goal chains, and the guild goal update. A completed goal the model holds
     * completes; a new guild goal the model holds stays as it is. Then the reply is finished; false when there is no
     * game data to read them against.
     */
    private boolean applyChanges(final Metadata metadata) {
        DatabaseAgent agent = RPGPlusApplication.getDatabaseAgent();
        if (agent == null) {
            return false;
        }
        agent.new DatabaseTask() {
            private final List<LocalPlayerItem> items = new ArrayList<LocalPlayerItem>();
            private final List<Object> inventory = new ArrayList<Object>();
            private final List<Goal> goals = new ArrayList<Goal>();
            private final List<Goal> newGoals = new ArrayList<Goal>();
            private final List<LocalGoalChain> chains = new ArrayList<LocalGoalChain>();

            @Override
            protected void doInBackground(DatabaseAdapter db) {
                CustomDragonRealmsDatabaseTable database = RPGPlusApplication.database();
                for (PlayerItem item : listOrEmpty(metadata.mChangedPlayerItems)) {
                    items.add(new LocalPlayerItem(item, database.getItem(db, item.mItemId)));
                }
                for (PlayerInventory entry : listOrEmpty(metadata.mPlayerInventory)) {
                    if ("item".equals(entry.mType)) {
                        inventory.add(LocalPlayerInventoryItem.newPrimitiveItem(entry, database.getItem(db, entry.mTypeId),
                                entry.mQuantity));
                    } else if ("building".equals(entry.mType)) {
                        inventory.add(new LocalPlayerInventoryBuilding(entry, database.getBuilding(db, entry.mTypeId)));
                    } else if ("prop".equals(entry.mType)) {
                        inventory.add(new LocalPlayerInventoryProp(entry, database.getProp(db, entry.mTypeId)));
                    } else if ("consumable".equals(entry.mType)) {
                        inventory.add(new LocalConsumable(database.getConsumableById(db, entry.mTypeId), entry));
                    } else if ("mystery_group".equals(entry.mType)) {
                        inventory.add(new LocalPlayerInventoryCrate(entry, database.getMysteryGroup(db, entry.mTypeId)));
                    }
                }
                GoalSetUpdate update = metadata.mGoalUpdate;
                if (update != null) {
                    for (ClientActiveGoal goal : listOrEmpty(update.mActiveGoals)) {
                        goals.add(new Goal(goal, CommandQueue.buildGoalRequirements(db, goal.mRequirements, goal.mGoalKind),
                                LocalGoalReward.getLocalGoalRewards(db, goal.mRewards)));
                    }
                    for (CompletedGoal goal : listOrEmpty(update.mCompletedGoals)) {
                        goals.add(new Goal(goal, CommandQueue.buildGoalRequirements(db, goal.mRequirements, goal.mGoalKind),
                                LocalGoalReward.getLocalGoalRewards(db, goal.mRewards)));
                    }
                    for (ClientExpiredGoal goal : listOrEmpty(update.mExpiredGoals)) {
                        goals.add(new Goal(goal, CommandQueue.buildGoalRequirements(db, goal.mRequirements, goal.mGoalKind),
                                LocalGoalReward.getLocalGoalRewards(db, goal.mRewards)));
                    }
                    for (GoalChain chain : listOrEmpty(update.mGoalChains)) {
                        chains.add(new LocalGoalChain(chain, LocalGoalReward.getLocalGoalRewards(db, chain.mRewards)));
                    }
                }
                GuildGoalSetUpdate guildUpdate = metadata.mGuildGoalUpdate;
                if (guildUpdate != null) {
                    for (ClientNewGuildGoal goal : listOrEmpty(guildUpdate.mNewGoals)) {
                        newGoals.add(new Goal(goal, CommandQueue.buildGoalRequirements(db, goal.mRequirements, goal.mGoalKind),
                                LocalGoalReward.getLocalGoalRewards(db, goal.mRewards)));
                    }
                    for (ClientActiveGuildGoal goal : listOrEmpty(guildUpdate.mActiveGoals)) {
                        goals.add(new Goal(goal, CommandQueue.buildGoalRequirements(db, goal.mRequirements, goal.mGoalKind),
                                LocalGoalReward.getLocalGoalRewards(db, goal.mRewards)));
                    }
                    for (CompletedGuildGoal goal : listOrEmpty(guildUpdate.mCompletedGoals)) {
                        goals.add(new Goal(goal, CommandQueue.buildGoalRequirements(db, goal.mRequirements, goal.mGoalKind),
                                LocalGoalReward.getLocalGoalRewards(db, goal.mRewards)));
                    }
                    for (ClientExpiredGuildGoal goal : listOrEmpty(guildUpdate.mExpiredGoals)) {
                        goals.add(new Goal(goal, CommandQueue.buildGoalRequirements(db, goal.mRequirements, goal.mGoalKind),
                                LocalGoalReward.getLocalGoalRewards(db, goal.mRewards)));
                    }
                }
            }

            @Override
            protected void onPostExecute() {
                super.onPostExecute();
                GameModel model = RPGPlusApplication.gameModel();
                ActivePlayer player = model.mActivePlayer;
                for (LocalPlayerItem item : items) {
                    player.addLocalPlayerItem(item);
                }
                for (PlayerItem item : listOrEmpty(metadata.mDeletedPlayerItems)) {
                    if (player.isSelectItem(item.mId)) {
                        player.removeSelectedPlayerItem(item.mId);
                    }
                    player.removePlayerItem(item.mId);
                }
                for (Object entry : inventory) {
                    if (entry instanceof LocalPlayerInventoryItem) {
                        player.setInventoryOrReserve((LocalPlayerInventoryItem) entry);
                    } else if (entry instanceof LocalPlayerInventoryBuilding) {
                        player.setPlayerInventoryBuildingsQty((LocalPlayerInventoryBuilding) entry);
                    } else if (entry instanceof LocalPlayerInventoryProp) {
                        player.setPlayerInventoryPropsQty((LocalPlayerInventoryProp) entry);
                    } else if (entry instanceof LocalConsumable) {
                        player.setPlayerInventoryConsumableQty((LocalConsumable) entry);
                    } else {
                        player.setPlayerInventoryCrates(Collections.singletonList((LocalPlayerInventoryCrate) entry));
                    }
                }
                if (!inventory.isEmpty()) {
                    // the map's lockbox count reads the inventory (MapViewActivity.LockboxReceiver)
                    LocalBroadcastManager.getInstance(RPGPlusApplication.getContext())
                            .sendBroadcast(new Intent(MapViewActivity.LOCKBOX_UPDATE_STRING));
                }
                for (PlayerUnitSkill skill : listOrEmpty(metadata.mChangedUnitSkills)) {
                    player.getPlayerUnitSkills().put(Integer.valueOf(skill.mUniqueId), skill);
                }
                for (PlayerUnitSkill skill : listOrEmpty(metadata.mDeletedUnitSkills)) {
                    player.getPlayerUnitSkills().remove(Integer.valueOf(skill.mUniqueId));
                }
                for (Goal goal : newGoals) {
                    if (model.getGoal(goal.mGoalId, goal.mGoalKind) == null) {
                        model.putGoal(goal, goal.mGoalId);
                    }
                }
                for (Goal goal : goals) {
                    Goal held = model.getGoal(goal.mGoalId, goal.mGoalKind);
                    if (goal.mIsComplete && held != null) {
                        held.completeGoal();
                    } else {
                        // an active goal's update carries no display name or icon: it keeps those of the goal it
                        // updates
                        if (goal.mDisplayName == null && held != null) {
                            goal.mDisplayName = held.mDisplayName;
                            goal.mIcon = held.mIcon;
                        }
                        model.putGoal(goal, goal.mGoalId);
                    }
                }
                for (LocalGoalChain chain : chains) {
                    model.mGoalChains.put(chain.mId, chain);
                }
                finish();
            }
        }.execute();
        return true;
    }

    private static <T> List<T> listOrEmpty(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    private static void updateEnemies(final ServerData serverData) {
        DatabaseAgent agent = RPGPlusApplication.getDatabaseAgent();
        if (serverData == null || agent == null) {
            return;
        }
        agent.new DatabaseTask() {
            @Override
            protected void doInBackground(DatabaseAdapter db) {
                RPGPlusApplication.gameModel().updateEnemiesWithServerData(serverData, db);
            }
        }.execute();
    }
}
