package jp.talveren.rpgplus.models.communication;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.models.LocalPlayerDelta;

/**
 * <em>Command</em> is the abstract base class for every object on the network that sends a call to the server.
 */
public abstract class Command implements CommandData {
    /** Class constant to pass into the {@link #mIsSynchronous} field. */
    public static int ASYNCHRONOUS = 0;
    /** Class constant to pass into the {@link #mIsSynchronous} field. */
    public static int FLUSH = 1;
    /** Class constant to pass into the {@link #mIsSynchronous} field. */
    public static int SYNCHRONOUS = 2;
    /** Class constant to pass into the {@link #mIsSynchronous} field. */
    public static int SYNCHRONOUS_PERSIST = 3;
    /** The transaction time in seconds, as a string. */
    public String mTransactionTime;
    /** The epoch timestamp in milliseconds. */
    public long mTransanctionTimeMillis;
    /** The command's sequence number used to keep track of commands. */
    public int mSequenceNumber;
    /** The command's name in the server API. */
    public String mMethodName;
    /** The categorization for this command. */
    public String mServiceName;
    /** Extra parameters to pass into the server result. */
    public String mUserInfo;
    /** Stores the difference data for this command to modify the player. */
    public LocalPlayerDelta mPlayerDelta;
    @SuppressWarnings("nls")
    public String mExplicitType = "Command";
    /**
     * The delegate and sync mode are transient, so they are not kept when a command is serialized.
     */
    protected transient CommandProtocol mDelegate;
    /** Determines whether or not this command is sent to the server in its own unique HTTP call. */
    public transient int mIsSynchronous;
    public transient boolean mIsSecureCommand;
    /** Flag that indicates whether this command is currently being sent to the server. */
    private boolean commandInFlight;

    /**
     * Creates an empty command.
     */
    protected Command() {
        // This constructor leaves mIsSynchronous at 0, so an empty command is asynchronous unless
        // set later.
        mDelegate = null;
        mExplicitType = "Command";
        commandInFlight = false;
        mSequenceNumber = 0;
    }

    public Command(String methodName, String serviceName, CommandProtocol delegate) {
        this.mDelegate = delegate;
        mMethodName = methodName;
        mServiceName = serviceName;

        // Commands built from this constructor default to synchronous sending.
        mIsSynchronous = SYNCHRONOUS;
        mPlayerDelta = null;
        mUserInfo = null;
    }

    /**
     * Method to build a command.
     *
     * @param methodName Name of the command
     * @param serviceName Category of command
     * @param cmdDelta The changes this command makes to the player.
     * @param doPlayerAltered Whether the changes are applied to the local player right away.
     * @param synchronous Determines whether or not the command should be pushed synchonously or asynchronously.
     * @param userInfo Extra parameters to pass into the server result.
     * @param delegate Object that should process the return from the server.
     */
    @SuppressWarnings("nls")
    protected void buildCommand(String methodName, String serviceName, LocalPlayerDelta cmdDelta, boolean doPlayerAltered, int synchronous, String userInfo,
            CommandProtocol delegate) {
        this.mDelegate = delegate;
        this.mMethodName = methodName;
        this.mServiceName = serviceName;
        this.mIsSynchronous = synchronous;

        this.mPlayerDelta = cmdDelta;
        this.mUserInfo = userInfo;

        // Apply the changes to the local player information.
        if (doPlayerAltered) {
            // Local changes are applied before the command is queued, so the player sees them even
            // if the server later rejects the command.
            RPGPlusApplication.gameModel().mActivePlayer.addLocalPlayerChanges(cmdDelta);
        }
        // The timestamp must be set before queuing, as the queue may send the command immediately.
        mTransanctionTimeMillis = RPGPlusApplication.time().getCurrentTimeInMillis();
        mTransactionTime = String.valueOf(mTransanctionTimeMillis / 1000); // make sure to set the transaction time
        RPGPlusApplication.controller().mCommandQueue.sendCommandWithCommandArray(this); // send the call
    }

    /**
     * Indicates whether this command is currently being sent to the server.
     *
     * @return True if the command is in the process of being sent to the server; false otherwise.
     */
    public boolean getCommandInFlightStatus() {
        return this.commandInFlight;
    }

    @SuppressWarnings("nls")
    public String getTokenForMd5() {
        StringBuilder md5String = new StringBuilder();
        // Token format is ":service.method" followed directly by the user info if present, e.g.
        // ":player.sync" + "x" gives ":player.syncx".
        md5String.append(":").append(mServiceName).append(".").append(mMethodName);

        if (mUserInfo != null) {
            md5String.append(mUserInfo);
        }
        return md5String.toString();
    }

    /**
     * Executed when the server response comes back from a call.
     */
    @SuppressWarnings("nls")
    public void responseHasArrived(String metaStatus, String metaError, CommandResponse response) {
        if (this.mDelegate != null) {
            // A null response throws here unless the meta status is not "OK".
            if (metaStatus.equals("OK") && response.getCommandSuccessStatus()) {
                this.mDelegate.onCommandSuccess(response);
            }
            // Asynchronous commands and player syncs report the error without a message.
            else if (this.mIsSynchronous < SYNCHRONOUS || "player_sync".equals(this.mMethodName)) {
                this.mDelegate.onCommandError(response, "", null);
            }
            else {
                this.mDelegate.onCommandError(response, CommandErrorInfo.getMessage(), null);
            }
        }
    }

    /**
     * Executed when the server response comes back from a call.
     */
    @SuppressWarnings("nls")
    public void responseHasArrived(String metaStatus, String metaError, CommandResponse response, boolean syncServer) {
        if (this.mDelegate != null) {
            if (metaStatus.equals("OK") && response.getCommandSuccessStatus()) {
                this.mDelegate.onCommandSuccess(response);
            }
            // Only persisted synchronous commands other than player syncs pass the server's error message on.
            else if (this.mIsSynchronous <= SYNCHRONOUS || "player_sync".equals(this.mMethodName)) {
                this.mDelegate.onCommandError(response == null ? null : response, "", null);
            }
            else {
                this.mDelegate.onCommandError(response == null ? null : response, metaError, null);
            }
        }
    }

    /**
     * There is no way to clear this flag once set.
     */
    public void setCommandInFlight() {
        this.commandInFlight = true;
    }
}
