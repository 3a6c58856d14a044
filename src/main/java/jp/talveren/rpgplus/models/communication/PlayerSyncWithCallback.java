package jp.talveren.rpgplus.models.communication;

import jp.talveren.rpgplus.data.json.CommandResponse;

/**
 * Wraps a PlayerSyncCommand and immediately passes through callbacks to an arbitrary CommandProtocol object.
 */
public class PlayerSyncWithCallback extends PlayerSyncCommand {

    private CommandProtocol protocol;

    /**
     * Creates a new PlayerSync command that will notify another protocol of results.
     * 
     * @param cp protocol to notify when a response to this message is received
     */
    public PlayerSyncWithCallback(CommandProtocol cp) {
        // Callbacks go straight to this protocol with no null check, so a null here fails on the
        // first response.
        this.protocol = cp;
    }

    /**
     * Forwards the error unchanged; this class adds no handling of its own.
     */
    @Override
    public void onCommandError(CommandResponse response, String errorMessage, String title) {
        protocol.onCommandError(response, errorMessage, title);
    }

    /**
     * Applies the sync to the game model as any player sync does, then forwards success unchanged to the
     * wrapped protocol.
     */
    @Override
    public void onCommandSuccess(CommandResponse response) {
        super.onCommandSuccess(response);
        protocol.onCommandSuccess(response);
    }

}
