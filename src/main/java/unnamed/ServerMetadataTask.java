package unnamed;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.communication.CommandQueue;
import jp.talveren.rpgplus.data.json.Metadata;
import jp.talveren.rpgplus.data.json.ServerData;
import jp.talveren.rpgplus.data.json.ServerResponse;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.RPGPlusRequest;

/**
 * Applies a server reply (on the main thread): the player state and bonuses of its metadata go into the game
 * model, the command responses go to their commands (and so to the commands' delegates), and the request's
 * listener is told. The player's enemy actives are refreshed from the game data in the background.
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
        }
        if (response.mServerResultList != null) {
            CommandQueue.processCommandResponses(queue, response.mServerResultList);
        }
        if (request.requestReturnedListener != null) {
            request.requestReturnedListener.onResponseReceived(response);
        }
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
