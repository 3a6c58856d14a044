package jp.talveren.rpgplus.activities.map;

import android.os.SystemClock;
import android.widget.Toast;

import com.AdX.tag.AdXConnect;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent$DatabaseTask;
import jp.talveren.inappbilling.Purchaser;
import jp.talveren.rpgplus.AbTest;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.data.json.LoginResult;

public class MapViewActivity$FinishStartUpAsyncTask extends DatabaseAgent$DatabaseTask {
    final MapViewActivity activity;
    private final LoginResult loginResult;

    public MapViewActivity$FinishStartUpAsyncTask(MapViewActivity mapViewActivity, LoginResult result) {
        super(RPGPlusApplication.getDatabaseAgent());
        this.activity = mapViewActivity;
        this.loginResult = result;
    }

    protected void doInBackground(DatabaseAdapter db) {
        RPGPlusApplication.gameModel().updateUsingLoginResult(db, this.loginResult);
    }

    /**
     * The steps run in order: the game model is updated in doInBackground, so the views and
     * tutorial below read the fresh login state.
     */
    protected void onPostExecute() {
        super.onPostExecute();
        if (RPGPlusApplication.getConfiguration().isDebuggingLoginTimeToast()) {
            StringBuilder builder = new StringBuilder();
            // Debug-only toast that lists the shorter of command and plist time first, then the
            // full login time since mTime.
            if (this.activity.mCommandTime < this.activity.mLastSyncTime) {
                builder.append("Command time : " + this.activity.mCommandTime + "ms\n");
                builder.append("Plist time : " + this.activity.mLastSyncTime + "ms\n");
            } else {
                builder.append("Plist time : " + this.activity.mLastSyncTime + "ms\n");
                builder.append("Command time : " + this.activity.mCommandTime + "ms\n");
            }
            builder.append("Full login time : " + (SystemClock.elapsedRealtime() - this.activity.mTime) + " ms");
            Toast.makeText(this.activity, builder.toString(), 1).show();
        }
        new AbTest().updateAbTestValues(RPGPlusApplication.getSharedPreferences(), RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mAbTest);
        this.activity.updateGuildTab();
        if (this.activity.mHudUpdateTask != null) {
            this.activity.mHudUpdateTask.populateViews();
        }
        this.activity.checkEventNotifications();
        this.activity.showTutorialNewArrowIfNeccesary();
        // Any failure of the install-tracking call is ignored so it cannot stop start-up.
        try {
            AdXConnect.getAdXConnectEventInstance(this.activity.getApplicationContext(), "login", "", "");
        } catch (Exception ex) {
        }
        this.activity.onStartTasks();
        String startTutorial = null;
        Tutorial tutorial = RPGPlusApplication.controller().getTutorial();
        // The tutorial must be initialised from the login result before it can be skipped or asked
        // for its area.
        tutorial.init(this.loginResult.mPlayerTutorial);
        if (RPGPlusApplication.getConfiguration().isTutorialSkipped()) {
            tutorial.finish();
        } else {
            startTutorial = tutorial.getTutorialArea();
        }
        this.activity.onResumeTasks();
        // Assets are indexed only once the tutorial is finished, including when it was skipped
        // just above.
        if (RPGPlusApplication.controller().getTutorial().isFinished()) {
            RPGPlusApplication.assets().loadIndexFile(this.loginResult.mCdnUrl, this.loginResult.mAssetIndexMd5);
        }
        // With no tutorial area, start-up travel defaults to "Hometown".
        if (startTutorial == null) {
            startTutorial = "Hometown";
        }
        this.activity.startTravelToArea(MapViewActivity$TravelType.PVE, startTutorial, new MapViewActivity$FinishStartUpAsyncTask$1(this), false);
        Purchaser purchaser = RPGPlusApplication.getPurchaser();
        if (purchaser != null) {
            // The purchaser is optional; billing listeners are attached only when one exists.
            purchaser.start(this.activity.getApplicationContext());
            purchaser.addPurchaseCompleteListener(MapViewActivity.mPurchaseCompleteListener);
        }
    }
}
