package jp.talveren.rpgplus.controllers.area;

import java.util.Objects;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.guild.LoadGuildAreaResult;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Callback for the load_guild_area command; hands a successful result to a database task.
 */
final class GuildAreaManager$2 implements CommandProtocol {
    final GuildAreaManager mManager;

    GuildAreaManager$2(final GuildAreaManager mManager) {
        super();
        this.mManager = mManager;
    }

    @Override
    public final void onCommandError(final CommandResponse commandResponse, final String errorMessage, final String title) {
        this.mManager.loadFailed();
        this.mManager.mAreaLoadListener.onAreaLoadFailure(R.string.unknown_error);
    }

    @Override
    public final void onCommandSuccess(final CommandResponse commandResponse) {
        // A success whose return value is not a LoadGuildAreaResult is ignored: neither loadFailed
        // nor the listener is called.
        if (commandResponse.mReturnValue instanceof LoadGuildAreaResult) {
            final LoadGuildAreaResult mReturnValue = (LoadGuildAreaResult)commandResponse.mReturnValue;
            final GameModel gameModel = RPGPlusApplication.gameModel();
            // requireNonNull throws right away if no database agent is available.
            new GuildAreaManager$2$1(this, Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()), mReturnValue, gameModel).execute();
        }
    }
}
