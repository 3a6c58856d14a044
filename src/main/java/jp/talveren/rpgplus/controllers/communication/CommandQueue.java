/*
 * Collects game commands, sends them to the server in batches, and matches the server's answers
 * back to the queued commands. sendCommandWithCommandArray numbers each command, stores a subset
 * in shared preferences, and sends at once when a trigger holds; otherwise flushCommands or a
 * later trigger sends them. sendRequest drains the live and restored commands into an authenticate
 * request before startup and a call request after it. onResponseReceived validates the reply,
 * hands a first login to a database-install thread and other player metadata to a task, then sends
 * any deferred flush. processCommandResponses removes answered commands, renumbers the rest and
 * returns a Runnable that delivers the responses.
 */
package jp.talveren.rpgplus.controllers.communication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.dd.plist.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.networksdk.messageexecutor.MessageExecutor;
import jp.talveren.networksdk.messageexecutor.Status;
import jp.talveren.networksdk.messageexecutor.response.ResponseListener;
import jp.talveren.rpgplus.Config;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.GoalRequirement;
import jp.talveren.rpgplus.data.json.LoginResult;
import jp.talveren.rpgplus.data.json.Metadata;
import jp.talveren.rpgplus.data.json.ServerResponse;
import jp.talveren.rpgplus.data.json.StatsObject;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.AuthenticateRequest;
import jp.talveren.rpgplus.models.communication.CallRequest;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandErrorInfo;
import jp.talveren.rpgplus.models.communication.RPGPlusRequest;
import jp.talveren.rpgplus.models.goal.BuildingGoalRequirement;
import jp.talveren.rpgplus.models.goal.EnemyGoalRequirement;
import jp.talveren.rpgplus.models.goal.ItemGoalRequirement;
import jp.talveren.rpgplus.models.goal.LocalGoalRequirement;

import unnamed.DatabaseInstallRunnable;
import unnamed.PersistedQueueMd5Generator;
import unnamed.ServerMetadataTask;

/**
 * When RPG+Plus wants to communicate with the server in some way,
 * the request is added to this {@link CommandQueue}  to be sent off in a batch.
 */
public class CommandQueue implements ResponseListener<RPGPlusRequest, ServerResponse> {
    private static final String TAG = CommandQueue.class.getSimpleName();
    /**
     * Live queue, locked on its own monitor. processCommandResponses scans it from the front, so
     * order matters. Commands stay here after being sent and leave only when answered or failed.
     */
    private final Vector<Command> commandQueue = new Vector<Command>();
    /**
     * Commands restored from preferences when the first command is queued. The next drainCommands
     * appends them once and then clears this list.
     */
    private final Vector<Command> persistedCommands = new Vector<Command>();
    /**
     * Reaching 25 queued commands triggers a send in sendCommandWithCommandArray even when the
     * batch interval has not passed.
     */
    private final int maxQueueSize = 25;
    /**
     * Status of the last reply that passed validation, copied into requestStats. A failed reply
     * leaves the earlier value in place.
     */
    private String lastStatus;
    private boolean errorCondition;
    private boolean flushing = false;
    /**
     * Set when a command is queued; isPlayerActive reads and clears it.
     */
    private boolean playerActive = true;
    private final StatsObject requestStats = new StatsObject();
    /**
     * Next number to give a command after startup. Before startup the single queued command is
     * numbered 0 and this counter does not move.
     */
    private int sequenceNumber = 0;
    /**
     * Read once from configuration at construction. When true, every queued command triggers a
     * send if no request is in flight.
     */
    private final boolean synchronousForced = RPGPlusApplication.getConfiguration().isSynchronousForced();
    /**
     * Example: a command queued 30000 ms after the last send triggers a send, since 30000 > 25000.
     */
    private final long batchIntervalMillis = 25000; //Right now 25 seconds
    /**
     * Stamped by sendRequest. While it is still 0, the interval trigger holds whenever the clock
     * reads past 25000 ms.
     */
    private long lastRequestTimeMillis = 0;

    /**
     * Whether another flush was requested while a request was still in flight
     */
    private boolean flushRequested = false;
    /**
     * Thread running the database install after the first login, kept so shutdown can interrupt
     * it.
     */
    private Thread startupThread;
    /**
     * Read and written only through the static setFlushPending and isFlushPending; nothing in this
     * class acts on it.
     */
    private boolean flushPending;
    /**
     * Listener stored by a flushCommands call that arrived while a request was in flight. The
     * deferred send in onResponseReceived uses it and then clears it. A deferred send marked by
     * sendCommandWithCommandArray uses whatever value is held.
     */
    private RequestListener pendingListener;

    /**
     * {@code true} once startup has completed; until then commands are sent as an authenticate request.
     */
    public boolean mIsStartupComplete = false;

    /**
     * {@code true} while the initial startup is running; commands are then sent as call requests.
     */
    public boolean initialStartupInProgress = false;

    /**
     * {@code true} once the first login result has been received.
     */
    public boolean initialStartupCompleted;
    /**
     * Sends the requests, with 30 second timeouts.
     */
    private final MessageExecutor<RPGPlusRequest, ServerResponse> messageExecutor;

    /**
     * Constructs a new CommandQueue
     */
    public CommandQueue() {
        setFlushing(false);
        setFlushRequested(false);
        // Each request is built with this queue as its response listener, so replies come back to
        // onResponseReceived.
        messageExecutor = new MessageExecutor<RPGPlusRequest, ServerResponse>(30000, 30000);
    }

    /**
     * Turns a reply into a CommandErrorInfo error, testing conditions in a fixed order so the
     * first match wins. It returns true when an error is set, and by then handleCommandError has
     * already run. Example: status "GAME_DOWN" with a non-empty message counts as a plain
     * server-side error, because the message test comes first.
     */
    private boolean validateResponse(RPGPlusRequest request, ServerResponse response) {

        // If the response is null, that means something went wrong.
        if (response == null) {
            CommandErrorInfo.setUnknownError("");
        } else if ("LOGGED_OUT".equals(response.mStatus)) {
            CommandErrorInfo.setLoggedOutError(response.mMessage);
        } else if (!"".equals(response.mMessage)) {
            CommandErrorInfo.setServerSideError(response.mMessage);
        } else if ("MD5_FAILED".equals(response.mStatus)) {
            // The stored queue is wiped so those commands are not restored on the next startup.
            clearPersistedCommands();
            RPGPlusApplication.gameModel().setMD5Failure();
            CommandErrorInfo.setMD5Error();
        } else if ("INVALID_SEQUENCE_NUM".equals(response.mStatus) || "SEQUENCE_NUM_TOO_HIGH".equals(response.mStatus) || "SEQUENCE_NUM_TOO_LOW".equals(response.mStatus)) {
            clearPersistedCommands();
            CommandErrorInfo.setInvalidSequenceNumberError();

            // Moves the counter to the server's number and renumbers every command except the
            // startup one. Example: server 40 with commands numbered 0, 12, 13 gives 0, 40, 41,
            // and the counter ends at 42. A server number of 0 or less leaves numbering alone.
            if (response.mMetaData != null) {
                int serverSequenceNum = response.mMetaData.mPlayer.mServerSequenceNum;
                if (serverSequenceNum > 0) {
                    synchronized (commandQueue) {
                        sequenceNumber = serverSequenceNum;
                        for (Command cmd : commandQueue) {
                            if (cmd.mSequenceNumber != 0) {
                                cmd.mSequenceNumber = sequenceNumber;
                                sequenceNumber++;
                            }
                        }
                    }
                }
            }
        } else if ("REDIRECT_USER".equals(response.mStatus)) {
            //No error is set for a redirect
        } else if ("SESSION_INVALID".equals(response.mStatus)) {
            CommandErrorInfo.setInvalidSessionIdError();
        } else if ("GAME_DOWN".equals(response.mStatus)) {
            CommandErrorInfo.setGameDownError();
            RPGPlusApplication.gameModel().setGameDown(true);
        } else if ("BANNED".equals(response.mStatus) || "BANNED".equals(response.mAuthStatus)) {
            CommandErrorInfo.setUserBannedError();
            RPGPlusApplication.gameModel().mIsBanned = true;
        } else if (response.mApiVersionStatus != null && response.mApiVersionStatus.contains("API_OUTDATED_FORCE_UPGRADE")) {
            //Generic forced-upgrade message
            String errorMessage = RPGPlusApplication.getContext().getString(R.string.string_7f080047);
            CommandErrorInfo.setServerSideError(errorMessage);
            RPGPlusApplication.gameModel().mApiOutdated = true;
        } else if (!"OK".equals(response.mStatus)) {
            CommandErrorInfo.setServerSideError(null);
        } else {
            // An OK status with a non-empty auth status still counts as an error. mAuthStatus must
            // be non-null here, or equals throws.
            if (!response.mAuthStatus.equals("")) {
                CommandErrorInfo.setServerSideError(null);
            }
        }

        if (CommandErrorInfo.isErrorCondition()) {
            // Uses the counter as it stands, which may have just been moved by the sequence-number
            // branch above.
            handleCommandError(request, sequenceNumber);
        }

        return CommandErrorInfo.isErrorCondition();
    }

    /**
     * Marks a request as in flight before sending and stamps the time the interval trigger
     * measures from. It resets CommandErrorInfo so that onResponseReceived sees only this
     * request's errors.
     */
    private void sendRequest(final RequestListener requestListener) {
        setFlushing(true);
        this.lastRequestTimeMillis = RPGPlusApplication.time().getCurrentTimeInMillis();
        CommandErrorInfo.reset();

        // Before startup the commands go out as an authenticate request, and that request is not
        // given the listener.
        if (mIsStartupComplete || initialStartupInProgress) {
            // drainCommands copies the live queue rather than emptying it, so a command that gets
            // no answer is sent again in the next batch.
            RPGPlusRequest currentRequest = new CallRequest(this, requestStats, drainCommands());
            currentRequest.setRequestListener(requestListener);
            messageExecutor.send(currentRequest);
        } else {
            AuthenticateRequest authRequest = new AuthenticateRequest(this, drainCommands());
            messageExecutor.send(authRequest);
        }
    }

    private void clearCommandQueue() {
        synchronized (commandQueue) {
            commandQueue.clear();
        }
    }

    /**
     * On Android, putString with null removes the key. The stored signature is left in place.
     */
    private static void clearPersistedCommands() {
        SharedPreferences prefs = RPGPlusApplication.getSharedPreferences();
        if (prefs.contains("persistedCommandQueue")) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("persistedCommandQueue", null);
            edit.commit();
        }
    }

    /**
     * Dispatches all queued <code>Command</code>s onto the network, or after the request in flight has returned.
     */
    public void flushCommands(RequestListener requestListener) {
        // When startup has not begun or the queue is empty, the listener is called at once with
        // null, so a caller waiting on it still continues.
        if ((mIsStartupComplete || initialStartupInProgress) && commandQueue.size() > 0) {
            // The check and the send share the lock that sendCommandWithCommandArray holds, so
            // only one of them starts a request.
            synchronized (commandQueue) {
                if (!isFlushing()) {
                    // The queue is stored before sending, so commands survive if the app stops
                    // mid-request.
                    persistCommands();
                    sendRequest(requestListener);
                } else {
                    // Only the latest listener is kept; an earlier pending one is replaced without
                    // being called.
                    pendingListener = requestListener;
                    setFlushRequested(true);
                }
            }
        } else if (requestListener != null) {
            requestListener.onResponseReceived(null);
        }
    }

    public int getCommandQueueSize() {
        return commandQueue.size();
    }

    private synchronized boolean isFlushing() {
        return this.flushing;
    }

    /**
     * Read-and-clear: a second call returns false until sendCommandWithCommandArray sets the flag
     * again.
     */
    public boolean isPlayerActive() {
        boolean isActive = playerActive;
        playerActive = false;
        return isActive;
    }

    private synchronized boolean isFlushRequested() {
        return flushRequested;
    }

    /**
     * Removes each queued command numbered at or below the given number whose mIsSynchronous is at
     * least SYNCHRONOUS, undoing its local player delta, then rewrites the stored queue. Example:
     * given 10, a synchronous command 8 is removed and command 11 stays. Removed commands are told
     * of the error after the lock is released, and then the request's listener gets null.
     */
    private void handleCommandError(RPGPlusRequest request, Integer sequenceNumber) {
        errorCondition = true;
        List<Command> failedCommands = new ArrayList<Command>();
        synchronized (commandQueue) {
            for (Command cmd : commandQueue) {
                if (cmd.mSequenceNumber <= sequenceNumber && cmd.mIsSynchronous >= Command.SYNCHRONOUS) {
                    RPGPlusApplication.gameModel().mActivePlayer.subtractLocalPlayerChanges(cmd.mPlayerDelta);
                    failedCommands.add(cmd);
                }
            }
            commandQueue.removeAll(failedCommands);
            persistCommands();
        }
        for (Command cmd : failedCommands) {
            cmd.responseHasArrived("ERROR", "onCommandError", null);
        }
        if (request.requestReturnedListener != null) {
            request.requestReturnedListener.onResponseReceived(null);
        }
    }

    @Override
    public void onResponseReceived(final RPGPlusRequest request, final ServerResponse response) {
        // Cleared first so later code and the deferred send below see no request in flight.
        setFlushing(false);

        Status status = request.getStatus();
        Exception statusException = status.getException();
        if (statusException != null) {
            CommandErrorInfo.setNetworkRelatedError(statusException);
        }

        // A network exception counts as an error and skips validation of the reply.
        if (CommandErrorInfo.isErrorCondition()) {
            handleCommandError(request, sequenceNumber);
        } else {
            errorCondition = false;
            errorCondition = validateResponse(request, response);

            if (!errorCondition && response != null) {
                lastStatus = response.mStatus;
                Metadata metaData = response.mMetaData;

                if (metaData != null && metaData.mPlayer != null && response.mServerResultList != null && response.mServerResultList.size() > 0) {

                    // Only the first result is checked for a login.
                    CommandResponse firstResponse = response.mServerResultList.get(0);
                    // This is a login, so we have to trigger a data swap.
                    if (firstResponse.mReturnValue instanceof LoginResult && !initialStartupCompleted) {
                        initialStartupCompleted = true;
                        LoginResult loginResult = (LoginResult) firstResponse.mReturnValue;
                        String mostRecentDataVersion = loginResult.mStaticDataToLoad;

                        SharedPreferences.Editor sharedPrefsEditor = RPGPlusApplication.getSharedPreferences().edit();
                        sharedPrefsEditor.putString("latestDataVersion", mostRecentDataVersion);
                        sharedPrefsEditor.commit();

                        Config config = RPGPlusApplication.getConfiguration();
                        config.setAssetNetworkCdnUrlString(loginResult.mCdnUrl);
                        config.setFrontLoadingEnabled(loginResult.forceDataLoad);

                        // The install runs on its own thread, which receives this queue both as
                        // the queue and as the listener.
                        DatabaseInstallRunnable installRunnable = new DatabaseInstallRunnable(this, RPGPlusApplication.getContext(), mostRecentDataVersion, this, request, response);
                        startupThread = new Thread(installRunnable);
                        startupThread.start();
                    } else {

                        ServerMetadataTask serverMetaDataTask = new ServerMetadataTask(this, this, request, response);
                        serverMetaDataTask.execute();

                    }
                } else if (request.requestReturnedListener != null) {
                    request.requestReturnedListener.onResponseReceived(null);
                }
            }
        }

        // Stats are recorded for every reply, failed ones included. The same StatsObject is handed
        // to each CallRequest in sendRequest.
        requestStats.mHttpResponseStatus = String.valueOf(status.getResponseCode());

        if (CommandErrorInfo.ERROR_SOCKET_TIMEOUT.equals(CommandErrorInfo.getError()))
            requestStats.mIsTimeout = true;
        else
            requestStats.mIsTimeout = false;
        //Record the transaction time
        final long transactionTimeMillis = RPGPlusApplication.time().getCurrentTimeInMillis() - request.getLastCommandTransactionTimeInMillis();
        requestStats.mTransactionTime = String.valueOf(transactionTimeMillis);
        requestStats.mStatus = lastStatus;
        requestStats.mIsError = errorCondition;
        requestStats.mMethod = request.getLastCommandMethod();
        requestStats.mService = request.getLastCommandService();

        if (!CommandErrorInfo.ERROR_LOGGED_OUT.equals(CommandErrorInfo.getError())) {
            // The deferred send happens only if commands remain. After a logged-out error no send
            // happens; a local broadcast announces it instead.
            if (isFlushRequested() && commandQueue.size() > 0) {
                setFlushRequested(false);
                sendRequest(pendingListener);
                pendingListener = null;
            } else {
                setFlushRequested(false);
                setFlushing(false);
            }
        } else {
            LocalBroadcastManager.getInstance(RPGPlusApplication.getContext()).sendBroadcast(new Intent("jp.talveren.rpgplus.logged.out"));
        }
    }

    /**
     * Stores only commands with a nonzero number and an mIsSynchronous other than SYNCHRONOUS, so
     * the startup command is never kept. The Vector is serialized to a Base64 string and signed
     * with an MD5 over it plus a salt and the device UUID. sendCommandWithCommandArray checks the
     * same signature before restoring. Each call writes on a new thread.
     */
    private void persistCommands() {
        Vector<Command> persistedQueue = new Vector<Command>();
        // Every caller here holds the commandQueue lock while this loop iterates.
        for (Command command : commandQueue) {
            if (command.mSequenceNumber != 0 && command.mIsSynchronous != Command.SYNCHRONOUS) {
                persistedQueue.add(command);
            }
        }

        final String commandsJson;
        try {
            commandsJson = Base64.encodeObject(persistedQueue);
        } catch (IOException e) {
            // a queue that can't be written is not kept
            return;
        }
        String uuid = RPGPlusApplication.getConfiguration().getUuid();
        PersistedQueueMd5Generator md5Gen = PersistedQueueMd5Generator.buildSalt();
        final String signature = md5Gen.generateMd5(commandsJson, md5Gen.getSalt() + uuid);

        Thread persistCommandsThread = new Thread(new Runnable() {
            @Override
            public void run() {

                SharedPreferences.Editor editor = RPGPlusApplication.getSharedPreferences().edit();
                editor.putString("persistedQueueSignature", signature);
                editor.putString("persistedCommandQueue", commandsJson).commit();
            }
        });
        persistCommandsThread.start();
    }

    /**
     * The persisted commands are sent only in the first request after they are restored, because
     * this method clears them. The live commands stay queued.
     */
    private Command[] drainCommands() {
        Vector<Command> newQueue = new Vector<Command>();
        Command[] drained;

        synchronized (commandQueue) {
            newQueue.addAll(commandQueue);
            if (persistedCommands != null && persistedCommands.size() > 0) {
                newQueue.addAll(persistedCommands);
                persistedCommands.clear();
            }
        }

        drained = new Command[newQueue.size()];

        newQueue.toArray(drained);
        newQueue.clear();
        return drained;
    }


    /**
     * Queue up a command to be sent to the server the next time commands are flushed.
     *
     * @param cmd the Command to be queued up
     */
    public void sendCommandWithCommandArray(Command cmd) {

        // Once an MD5 failure is recorded, every command is failed at once and never queued.
        if (RPGPlusApplication.gameModel().isMD5FailureSet()) {
            cmd.responseHasArrived("ERROR", "MD5 Error", null);
            return;
        }

        if (cmd.mMethodName != "player_sync") {
            playerActive = true;
        }

        synchronized (commandQueue) {
            cmd.mSequenceNumber = sequenceNumber;

            //list this as the first command
            if (!mIsStartupComplete && !initialStartupInProgress) {
                clearCommandQueue();
                cmd.mSequenceNumber = 0;
                commandQueue.add(0, cmd);
                try {
                    String persistedCommandString = null;
                    // The stored queue is read back only when configuration enables persisting
                    // commands.
                    if (RPGPlusApplication.getConfiguration().isPersistingCommands()) {
                        persistedCommandString = RPGPlusApplication.getSharedPreferences().getString("persistedCommandQueue", null);
                    }

                    if (persistedCommandString != null) {
                        String uuid = RPGPlusApplication.getConfiguration().getUuid();
                        PersistedQueueMd5Generator md5Gen = PersistedQueueMd5Generator.buildSalt();
                        String signature = md5Gen.generateMd5(persistedCommandString, md5Gen.getSalt() + uuid);
                        String savedSignature = RPGPlusApplication.getSharedPreferences().getString("persistedQueueSignature", "");

                        // A signature that differs from the stored one discards the stored queue.
                        // So do a decoded object that is not a Vector and any exception while
                        // decoding.
                        if (!signature.equals(savedSignature)) {
                            RPGPlusApplication.getSharedPreferences().edit().putString("persistedCommandQueue", null).commit();
                        } else {
                            Object object = Base64.decodeToObject(persistedCommandString);
                            if (object instanceof Vector) {
                                @SuppressWarnings("unchecked")
                                Vector<Command> previousCommands = (Vector<Command>) object;
                                synchronized (commandQueue) {
                                    persistedCommands.addAll(previousCommands);
                                }
                            } else {
                                RPGPlusApplication.getSharedPreferences().edit().putString("persistedCommandQueue", null).commit();
                            }
                        }
                    }
                } catch (Exception e) {
                    RPGPlusApplication.getSharedPreferences().edit().putString("persistedCommandQueue", null).commit();
                }

            }
            //Startup is already done
            else {
                // Example: with the counter at 7, the command keeps 7 and the counter moves to 8.
                sequenceNumber += 1;
                commandQueue.add(cmd);
                persistCommands();
            }

            if (!isFlushing()) {
                boolean shouldFlushBasedOnRequestIntervalTrigger = (RPGPlusApplication.time().getCurrentTimeInMillis() - lastRequestTimeMillis > batchIntervalMillis);

                //Send now if the command asks for it, the queue is full, sending is forced or the interval has passed
                if (cmd.mIsSynchronous >= Command.FLUSH || commandQueue.size() >= maxQueueSize || this.synchronousForced || shouldFlushBasedOnRequestIntervalTrigger) {
                    sendRequest(null);
                }
            } else {
                // While a request is in flight, a FLUSH-level command only marks a deferred send,
                // which onResponseReceived performs.
                if (cmd.mIsSynchronous >= Command.FLUSH) {
                    setFlushRequested(true);
                }
            }
        }
    }

    private synchronized void setFlushing(boolean flushing) {
        this.flushing = flushing;
    }

    private synchronized void setFlushRequested(boolean flushRequested) {
        this.flushRequested = flushRequested;
    }

    /**
     * Interrupts the thread used for front loading game data and sets the in-game state to something that can exit the
     * game more cleanly.
     */
    public void shutdown() {
        // After the reset, the next command is treated as a startup command again. Stored
        // preferences are not touched.
        if (startupThread != null)
            startupThread.interrupt();
        mIsStartupComplete = false;
        initialStartupInProgress = false;
        clearCommandQueue();
        setFlushing(false);
        setFlushRequested(false);
    }

    /**
     * The counter only moves up. Example: counter 15 and start 12 renumber the queue 15, 16 and so
     * on; start 20 gives 20, 21 and so on. Callers hold the commandQueue lock.
     */
    private void renumberCommands(Integer startingIndex) {
        if (startingIndex > sequenceNumber) {
            sequenceNumber = startingIndex;
        }
        for (int i = 0; i < commandQueue.size(); i++) {
            Command thisCommand = commandQueue.elementAt(i);
            thisCommand.mSequenceNumber = sequenceNumber;
            sequenceNumber += 1;
        }
    }

    /**
     * Matches the server's command responses against the queued commands, removes the commands the server has
     * answered and renumbers the remaining ones; the delivery of the responses to their commands is returned.
     *
     * @param commandQueue        the queue to update
     * @param commandResponseList the responses returned by the server
     */
    public static Runnable processCommandResponses(CommandQueue commandQueue, List<CommandResponse> commandResponseList) {
        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;

        int highestResponseSequenceNumber = -1;
        int currentIteration;

        List<Command> toCommit = new ArrayList<Command>();
        List<CommandResponse> toCommitResponse = new ArrayList<CommandResponse>();
        for (CommandResponse cmdResponse : commandResponseList) {
            if (cmdResponse.mCommandStatus != null) {
                if (highestResponseSequenceNumber < cmdResponse.mSequenceNumber)
                    highestResponseSequenceNumber = cmdResponse.mSequenceNumber;

                currentIteration = 0;

                /**
                 * DESC: Our response, it did process on server.
                 * */
                while (commandQueue.commandQueue.size() > 0) {
                    Command cmd = commandQueue.commandQueue.firstElement();
                    synchronized (commandQueue.commandQueue) {
                        // This is from a login command that we did on startup, but failed to receive the response for.
                        // Add it to the list of responses to process and remove it from the queue.
                        if (cmd.mSequenceNumber == 0 && cmdResponse.mMethod.equals("load") && cmdResponse.mService.equals("start.game")) {
                            commandQueue.commandQueue.removeElement(cmd);
                            toCommit.add(cmd);
                            toCommitResponse.add(cmdResponse);

                            activePlayer.subtractLocalPlayerChanges(cmd.mPlayerDelta);
                            break;
                        }
                        /**
                         * DESC: A command older than this response has already been handled by the server; drop it.
                         * */
                        else if (cmd.mSequenceNumber < cmdResponse.mSequenceNumber && (commandQueue.mIsStartupComplete || commandQueue.initialStartupInProgress)) {
                            commandQueue.commandQueue.removeElement(cmd);
                            activePlayer.subtractLocalPlayerChanges(cmd.mPlayerDelta);
                        }
                        /**
                         * DESC: We found our matching seq-number.
                         **/
                        else if (cmd.mSequenceNumber == cmdResponse.mSequenceNumber && cmd.mMethodName.equals(cmdResponse.mMethod) && cmd.mServiceName.equals(cmdResponse.mService)) {
                            commandQueue.commandQueue.removeElement(cmd);
                            toCommit.add(cmd);
                            toCommitResponse.add(cmdResponse);
                            activePlayer.subtractLocalPlayerChanges(cmd.mPlayerDelta);
                            break;
                        }
                        /**
                         * DESC: We found our seq-number but the functions are out of order.
                         * */
                        else if (cmd.mSequenceNumber == cmdResponse.mSequenceNumber) {
                            commandQueue.commandQueue.removeElement(cmd);
                            activePlayer.subtractLocalPlayerChanges(cmd.mPlayerDelta);
                        }
                        /**
                         * DESC: This response is before our command-queue range.
                         * */
                        else {
                            /**
                             * DESC: Our index counter.
                             * */
                            currentIteration += 1;

                            /**
                             * DESC: Stop once the counter is within the queue size; otherwise move the command to the end.
                             * */
                            if (commandQueue.commandQueue.size() >= currentIteration) {
                                break;
                            }
                            commandQueue.commandQueue.removeElement(cmd);
                            commandQueue.commandQueue.addElement(cmd);
                        }
                    }
                }
            }
        }
        synchronized (commandQueue.commandQueue) {
            //Renumber the remaining commands after the highest answered sequence number.
            commandQueue.renumberCommands(highestResponseSequenceNumber + 1);
            commandQueue.persistCommands();
            commandQueue.commandQueue.size();
        }
        // Responses are delivered only when the caller runs this Runnable, in matching order, each
        // to its own command.
        return new Runnable() {
            @Override
            public void run() {
                for (int j = 0; j < toCommit.size(); j++) {
                    Command cmd = toCommit.get(j);
                    CommandResponse cmdResponse = toCommitResponse.get(j);
                    cmd.responseHasArrived(cmdResponse.mCommandStatus, null, cmdResponse);
                }
            }
        };
    }

    public static void dispatchCommandError(CommandQueue commandQueue, RPGPlusRequest request, Integer sequenceNumber) {
        commandQueue.handleCommandError(request, sequenceNumber);
    }

    public static boolean setFlushPending(CommandQueue commandQueue, boolean flushPending) {
        return commandQueue.flushPending = flushPending;
    }

    /**
     * Returns the live Vector itself, so callers share its lock and contents.
     */
    public static Vector getCommandQueue(CommandQueue commandQueue) {
        return commandQueue.commandQueue;
    }

    public static boolean isFlushPending(CommandQueue commandQueue) {
        return commandQueue.flushPending;
    }

    public static int getSequenceNumber(CommandQueue commandQueue) {
        return commandQueue.sequenceNumber;
    }

    public static int setSequenceNumber(CommandQueue commandQueue, int num) {
        return commandQueue.sequenceNumber = num;
    }

    /**
     * Maps each requirement by its type to an item, enemy or building requirement looked up in the
     * database. Unknown types become local requirements, and null input gives an empty list.
     */
    public static ArrayList buildGoalRequirements(DatabaseAdapter db, ArrayList<GoalRequirement> goalRequirementData, String goalName) {
        ArrayList list = new ArrayList();
        if (goalRequirementData != null) {
            for (GoalRequirement data : goalRequirementData) {
                if ("buyitem".equals(data.mType)) {
                    Item item = RPGPlusApplication.database().getItem(db, data.mTargetId);
                    ItemGoalRequirement requirement = new ItemGoalRequirement(data, item);
                    list.add(requirement);
                } else if ("killenemy".equals(data.mType)) {
                    Enemy enemy = RPGPlusApplication.database().getEnemy(db, data.mTargetId);
                    EnemyGoalRequirement requirement = new EnemyGoalRequirement(data, enemy, goalName);
                    list.add(requirement);
                } else if ("killbuilding".equals(data.mType)) {
                    Building building = RPGPlusApplication.database().getBuilding(db, data.mTargetId);
                    BuildingGoalRequirement requirement = new BuildingGoalRequirement(data, building, goalName);
                    list.add(requirement);
                } else {
                    LocalGoalRequirement requirement = new LocalGoalRequirement(data, goalName);
                    list.add(requirement);
                }
            }
        }
        return list;
    }
}
