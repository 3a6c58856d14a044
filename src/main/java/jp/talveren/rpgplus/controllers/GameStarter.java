package jp.talveren.rpgplus.controllers;

import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.communication.CommandQueue;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.LoginResult;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandErrorInfo;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

/**
 * Logs the player in when the map starts: queues the login command (start.game load, which the command queue
 * sends as the authenticate request), and when its reply has come (the game data is then installed) hands the
 * login result to the map, which finishes the start-up. A failed login is shown with a button that tries again.
 */
public class GameStarter implements CommandProtocol {

    private final MapViewActivity mActivity;
    private boolean mStarted;

    public GameStarter(MapViewActivity activity) {
        mActivity = activity;
        RPGPlusApplication.newGame();
    }

    /**
     * Sends the login command once; later calls (the sign-in callbacks may call it again) do nothing while it
     * is on its way.
     */
    public synchronized void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        new MapCommand(LOAD_METHOD, START_GAME_SERVICE, null, Command.SYNCHRONOUS, null, this);
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        LoginResult loginResult = (LoginResult) response.mReturnValue;
        mActivity.mLoginResult = loginResult;
        // the views are set up once the model holds the login (initViews shows the world button by the event)
        mActivity.new FinishStartUpAsyncTask(loginResult) {
            @Override
            protected void onPostExecute() {
                mActivity.initViews();
                super.onPostExecute();
            }
        }.execute();

        CommandQueue queue = RPGPlusApplication.controller().mCommandQueue;
        queue.mIsStartupComplete = true;
        queue.initialStartupInProgress = false;
    }

    @Override
    public void onCommandError(CommandResponse response, String returnValue, String errorType) {
        synchronized (this) {
            mStarted = false;
        }
        if (mActivity.isFinishing()) {
            return;
        }
        String message = CommandErrorInfo.getMessage();
        if (message == null || "".equals(message)) {
            message = returnValue != null && !"".equals(returnValue) ? returnValue : mActivity.getString(R.string.default_error_message);
        }
        new ErrorDialogFragment(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        }).show(mActivity.getSupportFragmentManager());
    }
}
