package unnamed;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.communication.CommandQueue;
import jp.talveren.rpgplus.data.json.ClientNewGoal;
import jp.talveren.rpgplus.data.json.Metadata;
import jp.talveren.rpgplus.data.json.ServerData;
import jp.talveren.rpgplus.data.json.ServerResponse;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.RPGPlusRequest;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.goal.LocalGoalReward;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies a server reply (on the main thread): the player state and bonuses of its metadata go into the game
 * model, the command responses go to their commands (and so to the commands' delegates), and the request's
 * listener is told. The player's enemy actives are refreshed from the game data in the background, and the new goals
 * of the metadata's goal update are added.
 */
public final class ServerMetadataTask {

    private final CommandQueue queue;
    private final RPGPlusRequest request;
    private final ServerResponse response;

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
        }
        if (response.mServerResultList != null) {
            CommandQueue.processCommandResponses(queue, response.mServerResultList);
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
