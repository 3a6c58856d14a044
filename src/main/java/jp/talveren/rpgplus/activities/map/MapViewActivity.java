/*
 * Runs the game's main map screen. It builds the HUD around the map stage, drives start-up from
 * the splash through login to the first travel, and moves the player between the hood, PVE areas
 * and neighbors. A travel runs startTravelToArea, then TravelToAreaTask (a database lookup off the
 * UI thread), then ShakeCollector, then travel, which blocks input, pauses the HUD and hands the
 * load to the controller; StageTravelAction then reloads the renderer, and hideTravelToPopup
 * restores the HUD. pause and unPause gate HUD clicks on the list of open dialogs and on the
 * fragment back stack, and most lifecycle work depends on whether the command queue reports
 * start-up as complete. Broadcast receivers, model observers and Play Games sign-in callbacks feed
 * lockbox counts, goal arrows, epic boss alerts and achievement badges back into the same views.
 */
package jp.talveren.rpgplus.activities.map;

import android.app.NotificationManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.AdX.tag.AdXConnect;
import com.google.basegameutils.BaseGameActivity;
import com.google.example.games.basegameutils.GameHelper;
import com.tapjoy.TapjoyConnect;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.inappbilling.Purchaser;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.AbTest;
import jp.talveren.rpgplus.AchievementsModel;
import jp.talveren.rpgplus.Config;
import jp.talveren.rpgplus.Controller;
import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.AreaController;
import jp.talveren.rpgplus.activities.map.controller.BlockInputController;
import jp.talveren.rpgplus.activities.map.controller.ExpansionController;
import jp.talveren.rpgplus.activities.map.controller.GuildAreaController;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.activities.map.controller.HoodLayoutController;
import jp.talveren.rpgplus.activities.map.controller.NeighborHoodController;
import jp.talveren.rpgplus.activities.map.controller.PVEAreaController;
import jp.talveren.rpgplus.controllers.GameStarter;
import jp.talveren.rpgplus.controllers.GoogleAccountLinker;
import jp.talveren.rpgplus.controllers.GooglePlayGameServicesAchievementController;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossStatus;
import jp.talveren.rpgplus.data.json.LoginResult;
import jp.talveren.rpgplus.data.json.NeighborInfo;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.AreaMasteryDialog;
import jp.talveren.rpgplus.dialogs.BuyItemPerformJobDialog;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.ExitDialog;
import jp.talveren.rpgplus.dialogs.PartyEmptyDialogFragment;
import jp.talveren.rpgplus.dialogs.RPGPlusMenuDialog;
import jp.talveren.rpgplus.dialogs.expansion.ExpansionDialogManager;
import jp.talveren.rpgplus.dialogs.expansion.ExpansionInProgressDialog;
import jp.talveren.rpgplus.dialogs.goals.GoalBrowserDialog;
import jp.talveren.rpgplus.dialogs.goals.GoalContainer;
import jp.talveren.rpgplus.dialogs.goals.GoalCompleteDialogFragment;
import jp.talveren.rpgplus.dialogs.lockbox.LockboxDialog;
import jp.talveren.rpgplus.dialogs.lockbox.LockboxWithLeaderboardDialog;
import jp.talveren.rpgplus.displays.ExpansionTile;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;
import jp.talveren.rpgplus.fragments.EventHandler;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.enhance.EnhanceDialogFragment;
import jp.talveren.rpgplus.fragments.epicboss.EpicBossApproachingDialog;
import jp.talveren.rpgplus.fragments.evolve.EvolveDialogFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildAreaBossInfoFragment;
import jp.talveren.rpgplus.fragments.menu.MainMenuFragment;
import jp.talveren.rpgplus.fragments.rivals.BrowseRivalsFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.fragments.welcome.FullScreenImagePopup;
import jp.talveren.rpgplus.fragments.welcome.WelcomeDialog;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationDialog;
import jp.talveren.rpgplus.iap.PurchaserDelegate;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.Feed;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.MissingRequirement;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.communication.PlayerObjectPlacementPrepUtil;
import jp.talveren.rpgplus.models.communication.PlayerObjectPurchasePrepUtil;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.lockbox.ActiveLockboxEvent;
import jp.talveren.rpgplus.services.backgroundloader.BackgroundLoaderService;
import jp.talveren.rpgplus.services.media.MediaService;
import jp.talveren.rpgplus.utils.DBUtils;
import jp.talveren.rpgplus.utils.NotificationHelper;
import jp.talveren.rpgplus.utils.OfferUtil;
import jp.talveren.rpgplus.utils.WorkDoneCallback;
import jp.talveren.rpgplus.utils.profiler.UpdateProfilerAsyncTask;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.ThrottleOnClickListenerWrapper;
import jp.talveren.uilib.text.CustomTextView;
import jp.talveren.uilib.utils.ViewUtil;

import org.json.JSONException;

import unnamed.PurchaseErrorListener;

/**
 * Extends BaseGameActivity for Play Games sign-in, whose onSignInSucceeded and onSignInFailed
 * callbacks continue start-up. It is its own back-stack listener, so every fragment push or pop
 * reaches onBackStackChanged. It is also its own click handler, though the HUD buttons reach
 * onClick only through mThrottledClickListener.
 */
public class MapViewActivity extends BaseGameActivity implements FragmentManager.OnBackStackChangedListener, View.OnClickListener, EventHandler {
    /**
     * Intent Keys
     */
    public static final String INTENT_EXTRA_AREA_NAME = "jp.talveren.rpgplus.extras.areaName";
    /**
     * Camera-target extras: onNewIntent copies the type and id onto the map model before it
     * travels or centers the camera. The area id is read only for INTENT_TYPE_TRAVEL_AREA, and a
     * missing int extra defaults to -1.
     */
    public static final String INTENT_EXTRA_GOAL_TARGET_TYPE = "jp.talveren.rpgplus.extras.goalTargetType";
    public static final String INTENT_EXTRA_GOAL_TARGET_ID = "jp.talveren.rpgplus.extras.goalTargetId";
    public static final String INTENT_EXTRA_GOAL_TARGET_AREA_ID = "jp.talveren.rpgplus.extras.goalTargetAreaId";
    public static final String INTENT_EXTRA_PLAYER_ID = "jp.talveren.rpgplus.extras.playerId";
    public static final String INTENT_EXTRA_ITEM_ID = "jp.talveren.rpgplus.extras.itemType";
    public static final String INTENT_EXTRA_ITEM_TYPE = "jp.talveren.rpgplus.extras.itemId";
    public static final String INTENT_EXTRA_ITEM_QTY = "jp.talveren.rpgplus.extras.itemQty";
    /**
     * Inventory row of an owned object to place; onNewIntent and
     * TravelToHoodAndPlacePropertyFromInv pass it to placeMapObject, with -1 when it is absent.
     */
    public static final String INTENT_EXTRA_INVENTORY_ID = "jp.talveren.rpgplus.extras.inventoryId";
    public static final String INTENT_EXTRA_RIVAL_ID = "jp.talveren.rpgplus.extras.rivalId";
    public static final String INTENT_EXTRA_RIVAL_BUILDING_ID = "jp.talveren.rpgplus.extras.rival.building.Id";
    /**
     * Expansion tile indices for INTENT_TYPE_EXPAND_HOOD, each -1 when absent; -1,-1 is also the
     * pair TravelToHoodAndShowExpansionDialog passes to getPurchasableTileAt.
     */
    public static final String INTENT_EXTRA_TILE_INDEX_X = "jp.talveren.rpgplus.extras.tileIndexX";
    public static final String INTENT_EXTRA_TILE_INDEX_Y = "jp.talveren.rpgplus.extras.tileIndexY";
    /**
     * Int key that selects the onNewIntent branch; startBackgroundLoader reuses the same key for
     * the request type it sends to BackgroundLoaderService.
     */
    public static final String INTENT_EXTRA_TYPE = "jp.talveren.rpgplus.extras.type";
    /**
     * Intent Types
     */
    public static final int INTENT_TYPE_BUY_MAP_OBJECT = 10;
    /**
     * Values stored under INTENT_EXTRA_TYPE. onNewIntent has a branch for only some of them; any
     * other value, and the -1 it reads when the extra is missing, lands in its default case and
     * does nothing.
     */
    public static final int INTENT_TYPE_PLACE_MAP_OBJECT = 11;
    public static final int INTENT_TYPE_TRAVEL_AREA = 12;
    public static final int INTENT_TYPE_SHOW_JOB_INFO = 13;
    public static final int INTENT_TYPE_SHOW_AREA_INFO = 14;
    public static final int INTENT_TYPE_TRAVEL_TO_HOOD = 15;
    public static final int INTENT_TYPE_TRAVEL_TO_NEIGHBOR = 16;
    public static final int INTENT_TYPE_BUY_GOAL_ITEM = 18;
    public static final int INTENT_TYPE_BUY_GOAL_MAP_OBJECT = 19;
    public static final int INTENT_TYPE_TRAVEL_TO_HOOD_AND_SHOW_EXPANSION_DIALOG = 20;
    public static final int INTENT_TYPE_BROWSE_RIVAL_LIST = 21;
    public static final int INTENT_TYPE_BUY_BUILDING = 23;
    public static final int INTENT_TYPE_ROB_RIVAL_AGAIN = 24;
    public static final int INTENT_TYPE_EXIT = 25;
    public static final int INTENT_TYPE_NOTIFICATION = 26;
    public static final int INTENT_TYPE_EXPAND_HOOD = 27;
    public static final int INTENT_TYPE_EXPANSION_IN_PROGRESS = 28;
    public static final int INTENT_TYPE_TRAVEL_AND_EXPANSION_IN_PROGRESS = 29;
    public static final int INTENT_TYPE_ITEM_PURCHASE_FLOAT_MESSAGE = 30;
    public static final int INTENT_TYPE_ENHANCE_UNIT = 31;
    public static final int INTENT_TYPE_EVOLVE_UNIT = 32;
    /**
     * Handled like INTENT_TYPE_EXIT, except that mRestartPending is set first, so onStop launches
     * a fresh MapViewActivity once this one is finishing.
     */
    public static final int INTENT_TYPE_RESTART_GAME = 33;

    public static final String STARTER_PACK_FRAGMENT_TAG = "starterPackFragment";
    public static final String EARN_FREE_GEMS_FRAGMENT_TAG = "earnFreeGemsFragment";
    public static final String ADD_FUNDS_FRAGMENT_TAG = "addFundsFragment";
    /**
     * Actions of the local broadcasts that LockboxReceiver and LogoutReceiver listen for between
     * onStart and onStop.
     */
    public static final String LOCKBOX_UPDATE_STRING = "jp.talveren.rpgplus.lockbox.update";
    public static final String LOGOUT_UPDATE_STRING = "jp.talveren.rpgplus.logged.out";

    /**
     * Listener that receives all purchase completion messages.
     */
    public static final Purchaser.PurchaseCompleteListener mPurchaseCompleteListener = new MapViewActivity.MapViewPurchaseCompleteListener();

    private static final String TAG = MapViewActivity.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    /**
     * Kind of destination a travel targets. It selects both the dim message and the loading branch
     * in travel, and TravelToAreaTask compares it with MapModel.getTravelType to tell whether the
     * player is already at the target.
     */
    public enum TravelType {
        HOOD,
        INVALID,
        NEIGHBOR,
        PVE
    }

    /**
     * MapView container, takes a majority of the view.
     */
    public MapStage mMapView = null;
    /**
     * One-shot guards in startBackgroundLoader. Each is set just before its service start, so one
     * activity instance sends the plist request and the level request at most once each.
     */
    public boolean mIsBGLoaderIntentPlistSent = false;
    public boolean mIsBGLoaderIntentLevelSent = false;
    /**
     * Splash fragment added in onCreate. computeProgress reports to it only while it is non-null,
     * and hideSplashScreenAndShowStartupPopup nulls it after dismissing it.
     */
    SplashDialogFragment mSplashDialog;
    /**
     * Set by the restart intent and by the logout broadcast just before finish(); onStop clears it
     * and calls restartActivity once isFinishing() is true.
     */
    boolean mRestartPending;
    /**
     * True while traveling between areas.
     */
    boolean mIsTraveling = false;
    /**
     * Read only by the debug login-time toast in FinishStartUpAsyncTask, which prints it as the
     * plist time in milliseconds beside mCommandTime.
     */
    long mLastSyncTime;
    /**
     * Lockbox button view
     */
    View mLockboxButton;
    /**
     * Lockbox container view
     */
    View mLockboxContainer;
    /**
     * Welcome button view
     */
    View mWelcomeButton;
    /**
     * Welcome Badge View
     */
    View mWelcomeBadge;
    /**
     * Mafia Button view
     */
    View mMafiaButton;
    /**
     * Requests Container Layout
     */
    View mRequestsContainer;
    /**
     * Travel container view
     */
    View mTravelPanel;
    /**
     * Container for the Area, Hood, etc info
     */
    View mHoodInfoView;
    /**
     * Area Mastery Button view
     */
    View mAreaMasteryButton;
    /**
     * Travel Dim Popup background view
     */
    View mTravelPopupView;
    /**
     * Textview that holds the mastery description. Ex) 0/5
     */
    TextView mMasteryTextView;
    /**
     * Textview that gets set to the hood/home name
     */
    TextView mAreaNameTextView;
    /**
     * HUD updater. It observes the active player from onResume to onPause, takes the taps onClick
     * does not match, and is paused and unpaused with the map. onDestroy nulls it, which is why
     * callers null-check it.
     */
    public UpdateAllHudValuesTimeTask mHudUpdateTask;
    /*
     * Hood top Expand Arrow
     */
    View mExpansionButtonTop;
     /*
      * Hood bottom expand Arrow
      */
    View mExpansionButtonBottom;
    View mHoodLeftButton;
    View mHoodRightButton;
    /**
     * Mastery icon
     */
    ImageView mMasteryIcon;
    /**
     * Bottom-right and top-left icon groups; hideTravelToPopup makes both visible again when a
     * travel ends.
     */
    View mHoodPanel;
    View mContentOverlay;
    /**
     * FPS readout, visible only when the configuration debugs the framerate; FpsUpdater writes to
     * it once a second.
     */
    TextView mFpsTextView;
	/**
	 * View used to darken the screen when traveling between areas
	 */
	View mDimView;
	/**
	 * Container of the message shown while the screen is dimmed
	 */
	View mDimMessageContainer;
	/**
	 * Textview for the message displayed while dimming the screen during travel
	 */
	TextView mDimMessageText;
	// Main Menu Button
	public View mMainMenuButton;
	// Rivals Button
	public View mRivalsButton;
	// World Map Container
	public View mWorldContainer;
	// Goal Collapsed Button
	public View mGoalButton;
	// Goal greyed out text
	public View mGoalTextView;
	// ImageView on the TravelPanel used to travel between the hood and the areas
	public ImageView mHoodAreaTravelButton;
	// TextView on the TravelPanel which displays the current Area's name
	public TextView mHoodAreaTextView;
	public View mWorldButton;
    /**
     * Elapsed realtime taken in onCreate. The debug toast measures the full login time from it,
     * and FpsUpdater subtracts mCommandTime from it.
     */
    public long mTime;
    /**
     * Read by the debug login-time toast as the command time in milliseconds, and by FpsUpdater.
     */
    public long mCommandTime;
    /**
     * Boolean to avoid showing multiple startup popups.
     */
    private boolean mStartupPopupShown = false;
    /**
     * Becomes true when the welcome dialog is dismissed and is never set back to false here.
     */
    public boolean isHoodCollectShakeEnabled = false;
    /**
     * Profiler task built in initSettings when the profiler is enabled. travel writes a marker
     * line to it for each destination kind, and its static mShow flag is cleared in onPause and
     * set again in onResume.
     */
    public UpdateProfilerAsyncTask mUpdateProfilerTask;
    /**
     * Kicks off game start-up. It is started from onCreate when Play Games is not used, and
     * otherwise from one of the sign-in callbacks. onDestroy nulls it, which is why onSignInFailed
     * checks it.
     */
    private GameStarter mGameStarter;
    /**
     * Support fragment manager, cached in onCreate. Its back-stack size decides the pause state in
     * onBackStackChanged and unPause, and whether the menu key opens a menu.
     */
    FragmentManager mFragmentManager;
    /**
     * Set when a sign-in result arrives. If start-up is still incomplete when onStop runs, a true
     * value ends the game and finishes the activity.
     */
    private boolean mExitOnStop = false;
    /**
     * Set by pause and cleared only inside unPause's guard. onBackStackChanged reads it so that a
     * second fragment push does not pause again.
     */
    private boolean mPaused = false;
    /**
     * End, in elapsed realtime, of the window during which further menu-key releases are
     * swallowed; 0 means there is no window.
     */
    private long mLastMenuKeyTime = 0l;
    View mGuildBossBadge;
    View mGuildBossButton;
    /**
     * Wraps this activity's onClick. Every HUD button set up in initViews, and the HUD task, gets
     * this wrapper instead of the activity itself, so each tap passes through the wrapper before
     * onClick.
     */
    final ThrottleOnClickListenerWrapper mThrottledClickListener;
    /**
     * Pushes achievement progress to Play Games. It observes the achievements model after sign-in,
     * gets its games client in onSignInSucceeded and loses it in onDestroy.
     */
    public GooglePlayGameServicesAchievementController mAchievementController;
    /**
     * Created on the main thread in onCreate, so runnables posted to it run on the UI thread;
     * onStop removes everything pending on it.
     */
    public Handler mHandler;
    /**
     * Registered with the controller in onStartTasks to hear about sync completions and goal
     * updates.
     */
    private final Observer mControllerObserver = new MapViewActivity.SyncCompleteObserver();
    /**
     * Filter and receiver pairs for the two local broadcasts. The lockbox pair is registered
     * through this activity's LocalBroadcastManager lookup, and the logout pair through the
     * application context's.
     */
    private final IntentFilter mLockboxUpdateFilter = new IntentFilter(LOCKBOX_UPDATE_STRING);
    private final BroadcastReceiver mLockboxReceiver = new MapViewActivity.LockboxReceiver();
    private final IntentFilter mLogoutFilter = new IntentFilter(LOGOUT_UPDATE_STRING);
    private final BroadcastReceiver mLogoutReceiver = new MapViewActivity.LogoutReceiver();
    /**
     * Login reply. startBackgroundLoader sends the level request only when this is set and carries
     * a static data URL.
     */
    public LoginResult mLoginResult = null;
    /**
     * Open dialogs in the order they were added, newest last. While it is non-empty, back goes to
     * the default handler instead of the exit dialog and unPause does nothing; removeOpenDialog
     * refreshes the newest remaining one.
     */
    private final LinkedList<RPGPlusDialogFragment> mOpenDialogs;
    /**
     * Limits the rate-me popup to one scheduling per activity instance.
     */
    private boolean mRateMeShown = false;
    /**
     * Posted only when the configuration debugs the framerate; it re-posts itself every second
     * until onStop clears the handler.
     */
    final Runnable mFpsUpdater = new MapViewActivity.FpsUpdater();
    /**
     * Added to the active epic boss event in onStartTasks and removed in onStop.
     */
    private final Observer mEpicBossObserver = new MapViewActivity.EpicBossObserver();
    /**
     * Added to the achievements model in onSignInSucceeded and removed in onDestroy; it refreshes
     * the menu notification badge.
     */
    private final Observer mAchievementsObserver = new MapViewActivity.AchievementUpdateObserver();

    /**
     * Both final fields are built here: the listener wrapper needs this activity, and the dialog
     * list must exist before addOpenDialog is first called.
     */
    public MapViewActivity() {
        // Only the Games client is requested from the base game activity.
        super(GameHelper.CLIENT_GAMES);
        mOpenDialogs = new LinkedList<RPGPlusDialogFragment>();
        mThrottledClickListener = new ThrottleOnClickListenerWrapper(this);
    }

    /**
     * Performs the travel once TravelToAreaTask has decided it is needed. It can block input and
     * show the dim message, then it hides the info panels, disables and pauses the HUD, and hands
     * the load to the controller. destData is an area name for PVE, unused for HOOD and a player
     * id for NEIGHBOR.
     */
    private void travel(TravelType type, Object destData, WorkDoneCallback callback, boolean showTravelPopup) {
        Controller controller = RPGPlusApplication.controller();
        if (showTravelPopup) {
            // With showTravelPopup false, as for the first travel at start-up, no
            // BlockInputController is set; a failed travel reverts the controller's state in
            // StageTravelAction.
            RPGPlusApplication.controller().transitionTo(new BlockInputController(this, null));
            switch (type) {
                case PVE:
                    if (mUpdateProfilerTask != null) {
                        mUpdateProfilerTask.writeToSdcard("*TravelToArea:" + destData);
                    }
                    // For PVE the dim message is the destination area name itself, so destData
                    // must be a String here.
                    showDimMessage((String) destData);
                    break;
                case HOOD:
                    if (mUpdateProfilerTask != null) {
                        mUpdateProfilerTask.writeToSdcard("*TravelToHood");
                    }
                    showDimMessage(R.string.string_7f08029f);
                    break;
                case NEIGHBOR:
                    if (mUpdateProfilerTask != null) {
                        mUpdateProfilerTask.writeToSdcard("*TravelToNEIGHBOR");
                    }
                    showDimMessage(R.string.string_7f0802a1);
                    break;
                default:
                    break;
            }
        }
        // The panels are hidden and the HUD is disabled and paused before the load starts, so the
        // HUD buttons stop taking taps during the load; hideTravelToPopup and StageTravelAction
        // undo each step.
        mTravelPanel.setVisibility(View.GONE);
        mHoodInfoView.setVisibility(View.GONE);
        enableAllViews(false);
        pause();
        switch (type) {
            case PVE:
                // The area row is read on the database agent's side; LoadAreaTask then picks the
                // guild or the PVE controller.
                new MapViewActivity.LoadAreaTask(Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()), destData,
                        callback, controller).execute(this);
                break;
            case HOOD: {
                String hoodName;
                // During the main tutorial the hood gets a fixed name, and GO_TO_KINGDOM is
                // deactivated if it is the current section. After the tutorial, the name is
                // formatted with the player's username.
                if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
                    hoodName = getString(R.string.string_7f080109);
                    if (RPGPlusApplication.controller().getTutorial().mCurrentSection.isAt(Section.GO_TO_KINGDOM)) {
                        RPGPlusApplication.controller().getTutorial().deactivate(Section.GO_TO_KINGDOM, this);
                    }
                } else {
                    hoodName = getString(R.string.string_7f08010a, RPGPlusApplication.gameModel().mActivePlayer.getUsername());
                }
                // The TravelCompleteHandler carries the hood name, a HoodController for this
                // travel and the caller's callback.
                controller.loadHood(hoodName,
                        new TravelCompleteHandler(this, hoodName, new HoodController(this, mMapView.mRenderer), callback, null),
                        this);
                break;
            }
            case NEIGHBOR: {
                // The neighbor's player id is sent as the neighbor_id parameter of a synchronous
                // load_neighbor command, whose reply goes to LoadNeighborListener.
                ParamsMap params = new ParamsMap();
                params.put("neighbor_id", destData);
                new MapCommand("load_neighbor", "neighbors.neighbors", params, Command.SYNCHRONOUS, null,
                        new MapViewActivity.LoadNeighborListener(callback, controller));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Binds every HUD view from the main_map layout and routes button taps through
     * mThrottledClickListener. pause, unPause and enableAllViews null-check these fields, so calls
     * made before this method do not fail on them.
     */
    public void initViews() {
        mMapView = (MapStage) findViewById(R.id.ccmapview);
        mMapView.setMapViewActivity(this);
        mMapView.setVisibility(View.VISIBLE);
        mFpsTextView = (TextView) findViewById(R.id.tv_fps);
        mFpsTextView.setVisibility(RPGPlusApplication.getConfiguration().isDebuggingFramerate() ? View.VISIBLE : View.GONE);
        mMainMenuButton = findViewById(R.id.main_menu_imagebutton);
        mMainMenuButton.setOnClickListener(mThrottledClickListener);
        mRivalsButton = findViewById(R.id.rivals_imagebutton);
        mRivalsButton.setOnClickListener(mThrottledClickListener);
        mGoalButton = findViewById(R.id.goals_imagebutton);
        mGoalButton.setOnClickListener(mThrottledClickListener);
        mGoalTextView = findViewById(R.id.goals_textview);
        mWelcomeButton = findViewById(R.id.news_imagebutton);
        mWelcomeButton.setOnClickListener(mThrottledClickListener);
        mWelcomeBadge = findViewById(R.id.news_title_textview);
        mWorldContainer = findViewById(R.id.world_wrapper_relativelayout);
        // The world domination entry shows only when the model has a world domination with a
        // non-empty display name and event details; otherwise the container is gone.
        mWorldContainer.setVisibility(RPGPlusApplication.gameModel().mWorldDomination == null
                || RPGPlusApplication.gameModel().mWorldDomination.displayName.equals("")
                || RPGPlusApplication.gameModel().mWDEventDetails.eventDetails == null ? View.GONE : View.VISIBLE);
        mWorldButton = findViewById(R.id.world_imagebutton);
        mWorldButton.setOnClickListener(mThrottledClickListener);
        mRequestsContainer = findViewById(R.id.requests_wrapper_relativelayout);
        mMafiaButton = findViewById(R.id.requests_imagebutton);
        mMafiaButton.setOnClickListener(mThrottledClickListener);
        mLockboxContainer = findViewById(R.id.lockbox_event_relativelayout);
        mLockboxButton = findViewById(R.id.lockbox_event_imagebutton);
        mLockboxButton.setOnClickListener(mThrottledClickListener);
        mHoodAreaTravelButton = (ImageView) findViewById(R.id.move_area_imageview);
        mHoodAreaTravelButton.setOnClickListener(mThrottledClickListener);
        mHoodAreaTextView = (TextView) findViewById(R.id.move_area_textview);
        mExpansionButtonTop = findViewById(R.id.fight_result_imageview);
        mExpansionButtonBottom = findViewById(R.id.fight_result_textview);
        mHoodLeftButton = findViewById(R.id.player_profile_imageview);
        mHoodRightButton = findViewById(R.id.player_profile_textview);
        mGuildBossButton = findViewById(R.id.boss_info_imageview);
        mGuildBossButton.setOnClickListener(mThrottledClickListener);
        mGuildBossBadge = findViewById(R.id.boss_info_textview);
        mAreaMasteryButton = findViewById(R.id.info_icon_imageview);
        mAreaMasteryButton.setOnClickListener(mThrottledClickListener);
        mDimView = findViewById(R.id.travel_popup_dim_background);
        mDimMessageContainer = findViewById(R.id.travel_popup_content);
        mDimMessageText = (TextView) findViewById(R.id.travel_popup_area);
        mTravelPopupView = findViewById(R.id.block_input);
        mTravelPanel = findViewById(R.id.include_job_info_bar);
        mHoodInfoView = findViewById(R.id.include_area_info_bar);
        mAreaNameTextView = (TextView) findViewById(R.id.area_name_textview);
        mMasteryTextView = (TextView) findViewById(R.id.jobs_count_textview);
        // The mastery icon is the same view as the area mastery button, so showAreaInfo's
        // visibility changes also hide or show that button.
        mMasteryIcon = (ImageView) mAreaMasteryButton;
        mHoodPanel = findViewById(R.id.bottom_right_icons_linearlayout);
        mContentOverlay = findViewById(R.id.top_left_icons_linearlayout);
        // One progress update 100 ms later. It goes through a new Handler, so onStop's clearing of
        // mHandler does not cancel it.
        new Handler().postDelayed(new MapViewActivity.ProgressUpdater(), 100L);
    }

    /**
     * Applies the per-resume settings: the FPS ticker, the profiler, the sound switches and the
     * volume stream. PromptOfferPopups runs it 100 ms after onResume once start-up is complete.
     */
    private void initSettings() {
        if (RPGPlusApplication.getConfiguration().isDebuggingFramerate()) {
            // Removing before posting keeps a single FpsUpdater pending, however often this runs.
            mHandler.removeCallbacks(mFpsUpdater);
            mHandler.postDelayed(mFpsUpdater, 1000L);
        }
        // A new profiler task is made when none exists or when the previous one is not showing.
        if (RPGPlusApplication.getConfiguration().isProfilerEnabled()
                && (mUpdateProfilerTask == null || !UpdateProfilerAsyncTask.mShow)) {
            mUpdateProfilerTask = new UpdateProfilerAsyncTask(this, true);
            mUpdateProfilerTask.executeCompat();
        }
        // A stored newGoal flag is only removed here, never read.
        if (RPGPlusApplication.getSharedPreferences().getBoolean("newGoal", false)) {
            RPGPlusApplication.getSharedPreferences().edit().remove("newGoal").commit();
        }
        // Both preferences store an off switch: soundFX true turns the effects off, and bgMusic
        // true marks background music as disabled.
        RPGPlusApplication.sounds().setEffectsEnabled(!RPGPlusApplication.getSharedPreferences().getBoolean("soundFX", false));
        MediaService.sIsBGMusicDisabled = RPGPlusApplication.getSharedPreferences().getBoolean("bgMusic", false);
        // The hardware volume keys adjust the music stream; this repeats the setting made in
        // onCreate.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Appends the dialog as the newest; removeOpenDialog and dismissAllOpenDialogs take it off
     * again.
     */
    public void addOpenDialog(RPGPlusDialogFragment dialog) {
        mOpenDialogs.addLast(dialog);
    }

    /**
     * Makes the arrow visible and plays the pulsate animation; ArrowAnimationListener hides the
     * arrow again when the animation ends.
     */
    protected void animateArrow(ImageView arrow) {
        arrow.setVisibility(View.VISIBLE);
        Animation pulsate = AnimationUtils.loadAnimation(this, R.anim.anim_flipped_pulsate);
        pulsate.setAnimationListener(new MapViewActivity.ArrowAnimationListener(arrow));
        arrow.startAnimation(pulsate);
    }

    /**
     * Handles the goal buy intents. An id of 0 first opens the store and, if the player is away
     * from the hometown, starts a hood travel. BuyGoalItemTask then looks up the row and may offer
     * the missing items.
     */
    protected void buyGoalItems(String itemType, int itemId, int itemQty) {
    	// Without an item id, open the store and make sure we are in the hood
    	if(itemId == 0) {
    		DialogHelper.showStoreDialog(this, getSupportFragmentManager());
    		if(!RPGPlusApplication.mapModel().isHometown()) {
    			startTravelToArea(TravelType.HOOD, null, null, true);
    		}
    	}
        // The lookup runs even after the store was opened for id 0; onNewIntent passes -1 when the
        // item id extra is missing.
        final DatabaseAgent databaseAgent = Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent());
        new MapViewActivity.BuyGoalItemTask(databaseAgent, itemId, itemType, itemQty).execute(this);
    }

    // Buying a property from store
    final void buyMapObject(String itemType, int itemId) {
    	// An id of 0 only opens the store. Any other id, including -1 from a missing extra, goes
    	// to BuyMapObjectTask.
    	if(itemId == 0) {
    		DialogHelper.showStoreDialog(this, getSupportFragmentManager());
    	}
    	else {
	        final DatabaseAgent databaseAgent = Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent());
	        new MapViewActivity.BuyMapObjectTask(databaseAgent, itemId, itemType).execute(this);
    	}
    }

    /**
     * Splash progress is 50 before the command queue reports start-up complete and 65 after it: 50
     * is always added, plus 15 for a complete start-up.
     */
    public void computeProgress() {
        if (mSplashDialog != null) {
            int progress = 0; //counting game start = 15%
            if (RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete) {
                progress += 15;
            }

            progress += 50;

            mSplashDialog.setProgress(progress);
        }
    }

    /**
     * Dismisses every tracked dialog, oldest first, then re-applies achievements by id, as
     * removeOpenDialog does when the list empties.
     */
    public void dismissAllOpenDialogs() {
        while (mOpenDialogs.size() > 0) {
            // Each dialog is taken off the list before dismiss() is called, so the loop runs once
            // for each dialog that was open.
            RPGPlusDialogFragment openDialog = mOpenDialogs.remove(0);
            openDialog.dismiss();
        }
        AchievementsModel achievementsModel = RPGPlusApplication.gameModel().getAchievementsModel();
        achievementsModel.setAchievementsById();
    }

    /**
     * Enables or disables every HUD control together. Nothing happens before start-up completes.
     * During the main tutorial disabling always goes through, but enabling waits until the
     * building step is finished; for example, mid-tutorial before building, enableAllViews(true)
     * leaves the HUD as it is.
     */
    public void enableAllViews(boolean enableViews) {
        Tutorial tutorial = RPGPlusApplication.controller().getTutorial();
        if(RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete && 
                (tutorial.isMainTutorialFinished() || tutorial.isBuildingFinish() || !enableViews)) {

            // The HUD task toggles its own views. The travel panel and the info bar are
            // null-checked because this can run before initViews.
            if(mHudUpdateTask != null) {
                mHudUpdateTask.enableAllViews(enableViews);
            }
            if (mTravelPanel != null) {
                mTravelPanel.setEnabled(enableViews);
            }
            if (mHoodInfoView != null) {
                mHoodInfoView.setEnabled(enableViews);
            }

            ViewUtil.enableView(mMainMenuButton, enableViews);
            ViewUtil.enableView(mRivalsButton, enableViews);
            ViewUtil.enableView(mWelcomeButton, enableViews);
            ViewUtil.enableView(mWelcomeBadge, enableViews);
            ViewUtil.enableView(mGoalButton, enableViews);
            ViewUtil.enableView(mGoalTextView, enableViews);
            ViewUtil.enableView(mWorldContainer, enableViews);
            ViewUtil.enableView(mWorldButton, enableViews);
            ViewUtil.enableView(mLockboxContainer, enableViews);
            ViewUtil.enableView(mHoodAreaTravelButton, enableViews);
            ViewUtil.enableView(mHoodAreaTextView, enableViews);
            ViewUtil.enableView(mGuildBossButton, enableViews);
            ViewUtil.enableView(mGuildBossBadge, enableViews);
            ViewUtil.enableView(mAreaMasteryButton, enableViews);
            ViewUtil.enableView(mExpansionButtonTop, enableViews);
            ViewUtil.enableView(mExpansionButtonBottom, enableViews);
            ViewUtil.enableView(mHoodLeftButton, enableViews);
            ViewUtil.enableView(mHoodRightButton, enableViews);
            ViewUtil.enableView(mLockboxButton, enableViews);
        }
    }

    /**
     * Receives the travel outcome; StageTravelAction does the renderer work on the renderer's
     * queue and then restores the HUD. It is skipped while the activity is finishing, so a dying
     * activity does not reload the map.
     */
    protected void enableUiAfterTravel(boolean travelSuccess) {
        if (!isFinishing()) {
            mMapView.mRenderer.queueEvent(new MapViewActivity.StageTravelAction(travelSuccess));
            mMapView.onResume();
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    public int getOpenDialogCount() {
        return mOpenDialogs.size();
    }

	/**
	 * True only when the player has no guild and the named area's type is exactly "guild".
	 */
	public boolean guildAreaNoLongerAvailable(DatabaseAdapter db, String lastVisitedAreaName) {
	    Area lastArea = RPGPlusApplication.database().getArea(db, lastVisitedAreaName);
	    return RPGPlusApplication.gameModel().mGuild == null && lastArea.mAreaType.equals("guild");
	}

    /**
     * Handles no FZEvent; it always returns false.
     */
    @Override
    public boolean handleEvent(FZEvent event) {
    	return false;
    }

    /**
     * Ends the splash once the first travel is done, then shows the start-up popups: welcome and
     * full-screen image, completed goals, new requests, the menu badge and the lockbox event.
     */
    public void hideSplashScreenAndShowStartupPopup() {
        //Hide the loading screen
        if (mSplashDialog != null) {
            // Progress is forced to 100 before the dismissal. dismissAllowingStateLoss lets this
            // run even after the activity state was saved, and nulling the field stops later
            // computeProgress calls.
            mSplashDialog.setProgress(100);
            mSplashDialog.dismissAllowingStateLoss();
            mSplashDialog = null;
        }
        findViewById(R.id.tablayout).setVisibility(View.VISIBLE);
        findViewById(R.id.goalBadge).setVisibility(View.VISIBLE);

        GameModel gameModel = RPGPlusApplication.gameModel();

        // Shown when the game model flags the hood as expanded at start-up.
        if (gameModel.mIsHoodExpandedOnStartup) {
            ExpansionDialogManager.showCompletedDialog(this);
        }

        //Any startup processing
        if (!mStartupPopupShown && RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            // The welcome dialog, and the image popup when the model has one, appear only on the
            // first call made after the main tutorial is done.
            showWelcomeDialog();
            if (RPGPlusApplication.gameModel().mPopup != null) {
            	final FullScreenImagePopup popup = new FullScreenImagePopup(RPGPlusApplication.gameModel().mPopup.mLink);
            	popup.show(getSupportFragmentManager());
            }
        }
        // Set even when the tutorial blocked the popups, so this method never shows them later;
        // onRestart also restarts the activity while this flag is still false.
        mStartupPopupShown = true;

        //Show goal complete popups
        for (Goal goal : gameModel.getAllGoals()) {
            // Each completed goal pops up once. showGoalCompletePopUp checks mIsCompleteShown too,
            // and the flag is set after the call.
            if (goal.mIsComplete && !goal.mIsCompleteShown) {
                showGoalCompletePopUp(goal);
                goal.mIsCompleteShown = true;
            }
        }

        //Show new requests
        int newRequestCount = gameModel.getNewRequestsCount();
        if (newRequestCount > 0) {
            showNewRequests(newRequestCount);
        }

        //Show menu notification count
        int incrNotificationCount = gameModel.getMenuNotificationsCount();
        // Always called, so a zero count hides a badge left over from before.
        showMenuNotifications(incrNotificationCount);

        // Show active lockbox event if it exists and the tutorial is finished
        if (gameModel.activeLockboxEvent != null) {
	        String lockboxEventUrl = gameModel.activeLockboxEvent.getLockboxIconURL();
	        // Upper-casing with Locale.US keeps the event name the same whatever the device's
	        // locale.
	        String lockboxEventName = gameModel.activeLockboxEvent.getLockboxItemName().toUpperCase(Locale.US);
	        // The lockbox panel is filled and shown only after the main tutorial; the count text
	        // and the first-box arrow come from updateLockboxCount.
	        if (RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
	            View lockbox = findViewById(R.id.lockboxContainer);
	            CustomTextView lockboxItemName = (CustomTextView) lockbox.findViewById(R.id.lockboxItemName);
	            updateLockboxCount();
	            lockboxItemName.setText(lockboxEventName);
	            RPGPlusAsyncImageView lockboxImage = (RPGPlusAsyncImageView) findViewById(R.id.lockboxImage);
	            lockboxImage.loadPath(lockboxEventUrl);
	            lockbox.setVisibility(View.VISIBLE);
	        }
        }
    }

    /**
     * Undoes travel's HUD changes once the new map is up: music resumes, the travel button is
     * reset, the panels return, mIsTraveling clears and the HUD is re-enabled, and the tutorial
     * and news icon refresh. LoadNeighborListener also calls it after a failed neighbor load.
     */
    public void hideTravelToPopup() {
    	MediaService.sIsScreenOn = true;
        RPGPlusApplication.updateMusic(getApplicationContext());
        // In the hood, the travel button label shows the last visited area, which LastAreaNameTask
        // reads off the UI thread; elsewhere the label names the hood.
        if (RPGPlusApplication.mapModel().getTravelType() == TravelType.HOOD) {
            resetHoodTravelButton();
            new MapViewActivity.LastAreaNameTask(Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent())).execute(this);
        } else {
        	resetHoodTravelButton();
        	mHoodAreaTextView.setText(R.string.hood_text_string);
        }
        
        LinearLayout hoodNavigationPanelLinearLayout = (LinearLayout) findViewById(R.id.hoodNavigationPanelLinearLayout);
        // The hood navigation panel is shown only in a guild area.
        if(RPGPlusApplication.mapModel().isGuildArea()) {
        	hoodNavigationPanelLinearLayout.setVisibility(View.VISIBLE);
        } else {
        	hoodNavigationPanelLinearLayout.setVisibility(View.GONE);
        }

        mDimView.setVisibility(View.GONE);
        mDimMessageContainer.setVisibility(View.GONE);
        mHoodPanel.setVisibility(View.VISIBLE);
        mContentOverlay.setVisibility(View.VISIBLE);
        mHoodInfoView.setVisibility(View.VISIBLE);
        showAreaInfo();
        // Clearing the flag here lets onKeyUp open the menu again, and stops onStop from treating
        // the app as mid-travel.
        mIsTraveling = false;
        enableAllViews(true);
        // The tutorial is started again after each completed travel, not only at start-up.
        RPGPlusApplication.controller().getTutorial().start(this);
        showNewsIcon();
        // The block-input view is hidden last, and from then on taps reach the map again.
        mTravelPopupView.setVisibility(View.GONE);
    }

    public boolean isTraveling() {
    	return mIsTraveling;
    }

    /**
     * Routes the purchase result to the purchaser after logging the player's money and gold. Any
     * other request code, or a purchase result the purchaser does not handle, goes to the base
     * class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ServerLog.info("billing", "MapViewActivity onActivityResult");

        boolean handleResult = false;

        switch(requestCode) {
        case 100012345:
        	Purchaser purchaser = RPGPlusApplication.getPurchaser();
        	StringBuilder stringBuilder = new StringBuilder();
        	stringBuilder.append("sc=");
        	stringBuilder.append(RPGPlusApplication.gameModel().mActivePlayer.getMoney());
        	stringBuilder.append("hc=");
        	stringBuilder.append(RPGPlusApplication.gameModel().mActivePlayer.getGold());
            ServerLog.info("billing", "MapViewActivity purchaser.handleActivityResult " + stringBuilder.toString());
            handleResult = purchaser.handleActivityResult(requestCode, resultCode, data);
            break;
        default:
            break;
        }

        if(!handleResult) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * With no tracked dialog, back opens the exit dialog instead of leaving the activity;
     * otherwise the default handling runs.
     */
    @Override
    public void onBackPressed() {
        if (mOpenDialogs.isEmpty()) {
            new ExitDialog().show(getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Back-stack changes drive the pause state. An empty stack tries unPause, which still waits
     * for tracked dialogs to close; a non-empty stack pauses unless the activity is already
     * paused.
     */
    @Override
    public void onBackStackChanged() {
        if (mFragmentManager.getBackStackEntryCount() == 0) {
            unPause();
        } else if (!mPaused) {
            pause();
        }
    }

    /**
     * Dispatches HUD taps by comparing the view with each field in turn; any other view goes to
     * the HUD task.
     */
    @Override
    public void onClick(View button) {
    	Tutorial tutorial = RPGPlusApplication.controller().getTutorial();
    	if (button == mMainMenuButton) {
    		RPGPlusMenuDialog menuDialog = RPGPlusMenuDialog.newInstance(this, R.layout.rpg_dialog_menu, MainMenuFragment.class);
            menuDialog.setOnDismissListener(new MapViewActivity.MainMenuDismissListener());
    		menuDialog.show(getSupportFragmentManager());
    	}
    	else if (button == mRivalsButton) {
            List<LocalPlayerItem> selectedPlayerUnits = RPGPlusApplication.gameModel().mActivePlayer.getSelectedPlayerItems();
    		// After the tutorial, an empty or missing party gets the party-empty dialog instead of
    		// the rival list; during the tutorial the rival list always opens.
    		if(tutorial.isMainTutorialFinished() && (selectedPlayerUnits == null || selectedPlayerUnits.isEmpty())) {
                PartyEmptyDialogFragment dialog = new PartyEmptyDialogFragment();
                dialog.show(mFragmentManager);
    		}
    		else {
    		    tutorial.deactivate(Section.PVP_TAP_ICON);
    			new BrowseRivalsFragment().show(getSupportFragmentManager());
    		}
    	}
    	else if (button == mGoalButton) {
    		tutorial.deactivate(Section.QUEST_TAP_ICON, this);
            GoalBrowserDialog goalBrowser = new GoalBrowserDialog();
            goalBrowser.setOnDismissListener(new MapViewActivity.GoalBrowserDismissListener());
    		goalBrowser.show(getSupportFragmentManager());
    	}
    	else if (button == mWorldButton) {
    		new WorldDominationDialog().show(getSupportFragmentManager());
    	}
    	else if (button == mAreaMasteryButton) {
            AreaMasteryDialog.newInstance(AreaMasteryDialog.Mode.PROGRESS).show(getSupportFragmentManager());
    	}
    	else if (button == mMafiaButton) {
    		Bundle extras = new Bundle();
      		// Opens the mafia dialog on starting tab 2 and hides the new-request badge group.
      		extras.putInt("jp.talveren.rpgplus.extras.startingTab", 2);
            DialogHelper.showMafiaDialog(this, extras, getSupportFragmentManager());
            mRequestsContainer.setVisibility(View.GONE);
    	}
    	else if (button == mLockboxButton) {
    	    // Leaderboard lockbox events open the leaderboard dialog and other events the plain
    	    // lockbox dialog; both branches read the active lockbox event.
    	    if(RPGPlusApplication.gameModel().activeLockboxEvent.isLeaderboardEvent()) {
    	        new LockboxWithLeaderboardDialog().show(getSupportFragmentManager());
    	    }
    	    else {
    	        new LockboxDialog().show(getSupportFragmentManager());
    	    }
    	}
    	else if (button == mHoodAreaTravelButton) {
            MapModel mapModel = RPGPlusApplication.mapModel();
            // The map model is cleared before RevertToHoodTask decides between the hood and the
            // last visited area.
            mapModel.clear();
            DatabaseAgent databaseAgent = Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent());
            new MapViewActivity.RevertToHoodTask(databaseAgent, mapModel).execute(this);
    	}
    	else if (button == mWelcomeButton) {
    		showWelcomeDialog();
    	}
    	else if (button == mGuildBossButton) {
    		new GuildAreaBossInfoFragment().show(getSupportFragmentManager());
    	}
    	else {
    	    // Taps on views not matched above go to the HUD task together with this activity.
    	    mHudUpdateTask.onClick(this, button);
    	}
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Start-up runs in this order: fragment manager and handler, the GameStarter, the layout
        // and HUD task, the splash, preferences bookkeeping, analytics and billing, and finally
        // the choice between starting the game now and waiting for Play Games sign-in.
        super.onCreate(savedInstanceState);
        OfferUtil.init(this);
        mStartupPopupShown = false;
        mFragmentManager = getSupportFragmentManager();
        mFragmentManager.addOnBackStackChangedListener(this);
        mHandler = new Handler();

        mGameStarter = new GameStarter(this);

        // Start of the login stopwatch shown by the debug toast.
        mTime = SystemClock.elapsedRealtime();

        setContentView(R.layout.main_map);

        mHudUpdateTask = new UpdateAllHudValuesTimeTask(this, mThrottledClickListener);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The splash replaces android.R.id.content through a plain fragment transaction, not as a
        // shown dialog, and cannot be cancelled.
        mSplashDialog = new SplashDialogFragment();
        mSplashDialog.setCancelable(false);
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        trans.replace(android.R.id.content, mSplashDialog).commit();

        // GetJAR builds store their referrer once, on the first run.
        if (RPGPlusApplication.isForGetjar()) {
            SharedPreferences sharedPrefs = RPGPlusApplication.getSharedPreferences();
            if (!sharedPrefs.contains("getJar")) {
                sharedPrefs.edit().putString("analyticsReferrer", "utm_source=1014&utm_medium=cpi&utm_campaign=mwandroid").putBoolean("getJar", true).commit();
            }
        }

        // Marks the game as running; onStop marks it as not running.
        NotificationHelper.updateLastGameRun(this.getApplicationContext(), true);

        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Records whether other music was already playing when the game launched.
        MediaService.sIsAndroidMusicPlaying = audioManager.isMusicActive();

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (mSplashDialog != null) {
            // First splash step; computeProgress later sets 50 or 65.
            mSplashDialog.setProgress(10);
        }

        // count how many times the game has started
        int gameStarts = RPGPlusApplication.getSharedPreferences().getInt("gameStarts", 0);
        // Launch counter. The first launch stores 1, which makes onResumeTasks start the rate-me
        // clock, and a count of 12 or more lets the popup show.
        ++gameStarts;
        RPGPlusApplication.getSharedPreferences().edit().putInt("gameStarts", gameStarts).commit();

        try {
            Config config = RPGPlusApplication.getConfiguration();
            SharedPreferences prefs = RPGPlusApplication.getSharedPreferences();
            boolean previouslyRun = prefs.getBoolean("gamePreviouslyRun", false);
            // The build counts as development when the server URL differs from the production URL;
            // this becomes the 1 or 0 flag passed to AdXConnect.
            boolean isInDevelopment = (config.getProdUrlString().equals(config.getServerUrlString()) == false);
            // gamePreviouslyRun is written once, so only the first launch reports as a first run.
            RPGPlusApplication.getAnalytics().setIsAppFirstRun(previouslyRun == false);
            if (previouslyRun == false) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("gamePreviouslyRun", true);
                editor.commit();
            }
            try {
                // Exceptions from this connect call are ignored, so start-up goes on.
                AdXConnect.getAdXConnectInstance(getApplicationContext(), previouslyRun, isInDevelopment ? 1 : 0 );
        
            } catch (Exception e){
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Initialize the GooglePlayGameServices achievement controller.
        mAchievementController = new GooglePlayGameServicesAchievementController();

        // The purchaser is created here; FinishStartUpAsyncTask starts it after login.
        RPGPlusApplication.setPurchaser(PurchaserDelegate.getPurchaser(this, new PurchaseErrorListener(this, (byte) 0)));

        //if GooglePlayGameServices is not supposed to be used, then start the game
        if( !isGoogleGameServicesAvailable() ||
              !RPGPlusApplication.getConfiguration().isGooglePlayEnabled() )
        {
        	// In the other case start-up waits for a sign-in callback: onSignInFailed starts the
        	// GameStarter, and onSignInSucceeded starts it when start-up is not yet complete.
        	mGameStarter.start();
        }

        // initiate sound processing.
        RPGPlusApplication.sounds().initialize();
    }

    /**
     * Tears down the observers and the games client, the music (only after start-up), the map
     * stage and the lockbox listener, then calls the base class last.
     */
    @Override
    protected void onDestroy() {
        mGameStarter = null;

        AchievementsModel achievementsModel = RPGPlusApplication.gameModel().getAchievementsModel();
        // Removing both observers here matches their addition in onSignInSucceeded.
        achievementsModel.deleteObserver(mAchievementController);
        achievementsModel.deleteObserver(mAchievementsObserver);

        if (mAchievementController != null) {
            mAchievementController.setGamesClient(null, null);
        }

        // If we're destroying while game loading, don't try to stop music player
        if (RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete) {
            stopService(new Intent(this, MediaService.class));
        }

        // Nulled so that later callbacks, which null-check the HUD task, skip it.
        mHudUpdateTask = null;

        //Clear the GLSurfaceView
        ViewGroup mapLayout = (ViewGroup) findViewById(R.id.mapLayout);
        if (mapLayout != null && mMapView != null) {
            // The stage is removed from the layout before its onDestroy, and the field is nulled
            // so StageStopAction and other null-checking code skip it.
            mapLayout.removeView(mMapView);
            mMapView.onDestroy();
            mMapView = null;
        }

        if (mLockboxButton != null) {
            mLockboxButton.setOnClickListener(null);
            mLockboxButton = null;
        }

        super.onDestroy();
    }

    /**
     * Handles the menu key after start-up and outside travel; a release within a second of the
     * previous one is swallowed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete) {
            long now = SystemClock.elapsedRealtime();
            if (keyCode == KeyEvent.KEYCODE_MENU && !mIsTraveling) {
                // Trace: a release at 5000 ms with no window sets the window end to 6000 and may
                // open the menu; one at 5500 falls inside it, returns true and pushes the end to
                // 6500; one at 7000 is past it and proceeds.
                if (now > mLastMenuKeyTime) {
                    mLastMenuKeyTime = now + 1000l;
                } else {
                    if (mLastMenuKeyTime - now <= 1000l) {
                        mLastMenuKeyTime = now + 1000l;
                        return true;
                    } else {
                        // A window end more than a second ahead is reset to 0, and the press is
                        // handled.
                        mLastMenuKeyTime = 0l;
                    }
                }

                // Don't open menu if tutorial
                if (RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
                    //Do nothing if a fragment is on the back stack
                    if (mFragmentManager.getBackStackEntryCount() > 0) {
                        return true;
                    }
                    RPGPlusMenuDialog menuDialog = RPGPlusMenuDialog.newInstance(this, R.layout.rpg_dialog_menu, MainMenuFragment.class);
                    menuDialog.show(getSupportFragmentManager());
                }
                // After start-up the menu key is consumed whether or not a menu opened, including
                // during the tutorial.
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Handles intents sent to the running activity as well as those replayed by the dialog dismiss
     * listeners; nothing is done until start-up is complete.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete) {
            int type = intent.getIntExtra(INTENT_EXTRA_TYPE, -1);
            MapModel mapModel = RPGPlusApplication.mapModel();
            switch (type) {
                case INTENT_TYPE_TRAVEL_AREA:
                    // The camera target is stored on the map model before the decision, so it is
                    // there whether the camera centers now or a travel runs.
                    String name = intent.getStringExtra(INTENT_EXTRA_AREA_NAME);
                    String centerCameraType = intent.getStringExtra(INTENT_EXTRA_GOAL_TARGET_TYPE);
                    int centerCameraID = intent.getIntExtra(INTENT_EXTRA_GOAL_TARGET_ID, -1);
                    int centerCameraAreaID = intent.getIntExtra(INTENT_EXTRA_GOAL_TARGET_AREA_ID, -1);
                    mapModel.mCenterCameraType = centerCameraType;
                    mapModel.mCenterCameraId = centerCameraID;
                    mapModel.mCenterCameraAreaId = centerCameraAreaID;

                    // Only center the camera if you are already in the right area
                    // and the main tutorial is finished
                    if (RPGPlusApplication.mapModel().getTravelType() == TravelType.PVE &&
                            RPGPlusApplication.mapModel().getArea() != null &&
                            name.equals(RPGPlusApplication.mapModel().getArea().mName) &&
                            RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
                        // Already in that PVE area after the tutorial, so only the camera moves
                        // and no travel starts.
                        mMapView.mRenderer.centerCamera(mapModel.mCenterCameraType, mapModel.mCenterCameraId, 0, 0);
                    } else {
                        startTravelToArea(TravelType.PVE, name, null);
                    }

                    break;
                case INTENT_TYPE_TRAVEL_TO_HOOD:
                    centerCameraType = intent.getStringExtra(INTENT_EXTRA_GOAL_TARGET_TYPE);
                    centerCameraID = intent.getIntExtra(INTENT_EXTRA_GOAL_TARGET_ID, -1);
                    mapModel.mCenterCameraType = centerCameraType;
                    mapModel.mCenterCameraId = centerCameraID;

                    // In the hood only the camera moves; otherwise the hood is loaded first.
                    if (RPGPlusApplication.mapModel().getTravelType() == TravelType.HOOD) {
                        mMapView.mRenderer.centerCamera(mapModel.mCenterCameraType, mapModel.mCenterCameraId, 0, 0);
                    } else {
                        startTravelToArea(TravelType.HOOD, null, null);
                    }
                    break;

                case INTENT_TYPE_TRAVEL_AND_EXPANSION_IN_PROGRESS:
                	// The callback shows the expansion-in-progress dialog once the hood is
                	// reached, or at once if the player is already there.
                	startTravelToArea(TravelType.HOOD, null, new MapViewActivity.TravelToOutlandsAndShowExpansionDialog());
                	break;
                case INTENT_TYPE_TRAVEL_TO_HOOD_AND_SHOW_EXPANSION_DIALOG:
                	// After reaching the hood, the callback opens the expansion controller on the
                	// tile at -1,-1.
                	startTravelToArea(TravelType.HOOD, null, new MapViewActivity.TravelToHoodAndShowExpansionDialog());
                	break;
                case INTENT_TYPE_BUY_GOAL_ITEM:
                case INTENT_TYPE_BUY_GOAL_MAP_OBJECT: {
                	// Both goal buy types share one path; the quantity defaults to 1.
                	int itemId = intent.getIntExtra(INTENT_EXTRA_ITEM_ID, -1);
                	String itemType = intent.getStringExtra(INTENT_EXTRA_ITEM_TYPE);
                	int amount = intent.getIntExtra(INTENT_EXTRA_ITEM_QTY, 1);
                	buyGoalItems(itemType, itemId, amount);
                	break;
                }
                case INTENT_TYPE_BUY_MAP_OBJECT:
                	// Outside the hometown the player goes to the hood first, and the intent's
                	// extras are read again when that travel finishes.
                	if(!RPGPlusApplication.mapModel().isHometown()) {
                		// when buying from store
                		startTravelToArea(TravelType.HOOD, null, new MapViewActivity.TravelToHoodAndBuyPropertyFromStore(intent));
                	} else {
                		String itemType = intent.getStringExtra(INTENT_EXTRA_ITEM_TYPE);
                		int itemId = intent.getIntExtra(INTENT_EXTRA_ITEM_ID, -1);
                		buyMapObject(itemType, itemId);
                	}
                    break;
                case INTENT_TYPE_PLACE_MAP_OBJECT:
                	if(!RPGPlusApplication.mapModel().isHometown()) {
                		// when placing the same type
                		startTravelToArea(TravelType.HOOD, null, new MapViewActivity.TravelToHoodAndPlacePropertyFromInv(intent));
                	} else {
                		String itemType = intent.getStringExtra(INTENT_EXTRA_ITEM_TYPE);
                		int itemId = intent.getIntExtra(INTENT_EXTRA_ITEM_ID, -1);
                    	int inventoryID = intent.getIntExtra(INTENT_EXTRA_INVENTORY_ID, -1);
                    	placeMapObject(itemType, itemId, inventoryID);
                	}
                    break;
                case INTENT_TYPE_TRAVEL_TO_NEIGHBOR:
                    String rivalId = intent.getStringExtra(INTENT_EXTRA_PLAYER_ID);
                    // The player id becomes destData for the NEIGHBOR travel.
                    startTravelToArea(TravelType.NEIGHBOR, rivalId, null);
                    break;
                case INTENT_TYPE_EXPAND_HOOD:
                    int x = intent.getIntExtra(INTENT_EXTRA_TILE_INDEX_X, -1);
                    int y = intent.getIntExtra(INTENT_EXTRA_TILE_INDEX_Y, -1);
                    // The tile at the given indices, -1 each when missing, is passed straight to a
                    // new ExpansionController.
                    ExpansionTile tile = RPGPlusApplication.mapModel().mExpansionMap.getPurchasableTileAt(x, y);

                    RPGPlusApplication.controller().transitionTo(new ExpansionController(this, mMapView.mRenderer), tile);
                    break;
                case INTENT_TYPE_EXPANSION_IN_PROGRESS:
                    new ExpansionInProgressDialog().show(getSupportFragmentManager());
                    break;
                case INTENT_TYPE_ENHANCE_UNIT:
                    RPGPlusApplication.controller().getTutorial().deactivate(Section.INTERMISSION_ENHANCE, this);
                    RPGPlusApplication.controller().getTutorial().deactivate(Section.ENHANCE_MENU_TAP, this); 
                    new EnhanceDialogFragment().show(getSupportFragmentManager());
                    break;
                case INTENT_TYPE_EVOLVE_UNIT:
                    RPGPlusApplication.controller().getTutorial().deactivate(Section.EVOLVE_MENU_TAP, this);
                    new EvolveDialogFragment().show(getSupportFragmentManager());
                    break;
                case INTENT_TYPE_RESTART_GAME:
                    // Both restart and exit end the game and finish; only restart leaves
                    // mRestartPending set for onStop.
                    mRestartPending = true;
                    RPGPlusApplication.endGame();
                    finish();
                    break;
                case INTENT_TYPE_EXIT:
                    RPGPlusApplication.endGame();
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pauses the screen: music, player syncs, the HUD and the map stop, and the HUD stops
     * observing the player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaService.sIsScreenOn = false;
        MediaService.pauseBackgroundMusic();
        // Syncs start again in onStartTasks, and in onResume when the server sync interval is
        // non-zero.
        RPGPlusApplication.controller().stopPlayerSyncs();
        pause();

        // Make sure you dont observe a model twice
        if (RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete) {
            // Clean up ActivePlayer observer
            ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
            activePlayer.deleteObserver(mHudUpdateTask);
        }
        if (RPGPlusApplication.getConfiguration().isProfilerEnabled()) {
            // The profiler's mShow is cleared while paused; onResume sets it again.
            if (mUpdateProfilerTask != null && UpdateProfilerAsyncTask.mShow) {
                UpdateProfilerAsyncTask.mShow = false;
            }
        }
        TapjoyConnect.getTapjoyConnectInstance().appPause();
    }

    /**
     * When coming back from stopped, the whole activity is restarted instead of resumed if
     * start-up never completed or the start-up popups never ran.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        RPGPlusApplication.updateMusic(getApplicationContext());
        if (!RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete || !mStartupPopupShown) {
            restartActivity();
        }
        // The stage is resumed even when restartActivity has just finished this instance.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    /**
     * Resumes music, unpauses when nothing is open and clears notifications. Once the game has
     * started it also runs the resume tasks, observes the player, starts syncs and schedules the
     * delayed settings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MediaService.sIsScreenOn = true;
        RPGPlusApplication.updateMusic(getApplicationContext());

        // unpause if no dialog/tile selector is open
        if (getOpenDialogCount() == 0 && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            unPause();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // All of the app's posted notifications are cleared whenever the map comes to the front.
        notificationManager.cancelAll();

        if (RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete) {
            onResumeTasks();

            ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
            // Observing the player pairs with the removal in onPause; the immediate update fills
            // the HUD without waiting for a change.
            activePlayer.addObserver(mHudUpdateTask);
            mHudUpdateTask.update(activePlayer, null);
            // A sync interval of 0 means there are no periodic player syncs.
            if (RPGPlusApplication.gameModel().mSharedGameProperties.mServerSyncTimeSeconds != 0) {
                RPGPlusApplication.controller().startPlayerSyncs();
            }
            // initSettings runs 100 ms later through a fresh Handler, so onStop's clearing of
            // mHandler does not cancel it.
            new Handler().postDelayed(new MapViewActivity.PromptOfferPopups(), 100);
        }
        if (RPGPlusApplication.getConfiguration().isProfilerEnabled()) {
            // With the profiler enabled, mShow is true after this block.
            if (mUpdateProfilerTask != null || !UpdateProfilerAsyncTask.mShow) {
                UpdateProfilerAsyncTask.mShow = true;
            }
        }
        TapjoyConnect.getTapjoyConnectInstance().appResume();
    }

    /**
     * Resume work that needs a started game: notification registration, the background loader,
     * resuming the stage and the rate-me check. onResume calls it, and FinishStartUpAsyncTask
     * calls it once.
     */
    final void onResumeTasks() {
        NotificationHelper.register(this);
        startBackgroundLoader();
        if (mMapView != null) {
            mMapView.onResume();
        }

        // Check for Rate us
        if (!mRateMeShown) {
            SharedPreferences prefs = RPGPlusApplication.getSharedPreferences();
            int gameStarts = prefs.getInt("gameStarts", 0);
            long rateUsTimeEpoch = prefs.getLong("rateUsTime", 0);
            final long currentTime = new Date().getTime();

            boolean initRateMe = false;
            // The first launch, or an unset rateUsTime, only starts the clock by storing now plus
            // 432000000 ms, which is five days. Each resume during the first launch moves that
            // time forward again.
            if (gameStarts == 1 || rateUsTimeEpoch == 0) {
                initRateMe = true;
            }

            if (!initRateMe) {
                // A negative stored time never shows the popup. Example: on the 12th launch, with
                // the tutorial done and the stored time passed, the popup is posted 10 s later,
                // once per activity instance.
                if (rateUsTimeEpoch >= 0 && RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
                    if (gameStarts >= 12 && currentTime > rateUsTimeEpoch) {
                        mRateMeShown = true;
                        // Posted on mHandler, so an onStop before the 10 s pass drops it, while
                        // mRateMeShown stays true for this instance.
                        getHandler().postDelayed(new RateMePopup(this), 10000);
                    }
                }
            } else {
                // First time to set remind me moments
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("rateUsTime", currentTime + 432000000L);
                editor.commit();
            }
        }
    }

    /**
     * Lets start-up continue without Play Games. When the popup has not been seen and this is not
     * a debug build, the failure sets preventFinishingApp and marks the popup as seen. In the
     * other cases it clears preventFinishingApp and sets mExitOnStop. After start-up has
     * completed, a failure changes nothing.
     */
    @Override
    public void onSignInFailed() {
        if(isFinishing()) {
            return;
        }

        if (!RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete) {
            // If they haven't seen a message yet then check to see if they should see one.
            SharedPreferences prefs = RPGPlusApplication.getSharedPreferences();
            boolean hasSeenPopup = prefs.getBoolean("googlePlayGameServicesSignInAlreadyShown", false);
            boolean isDebugging = RPGPlusApplication.getConfiguration().isDebugging();

            if( hasSeenPopup || isDebugging ) {
                //store a flag saying don't prevent the app from finishing in the onStop() function
                SharedPreferences.Editor editspf = RPGPlusApplication.getSharedPreferences().edit();
                editspf.putBoolean("preventFinishingApp", false);
                editspf.commit();
                //saving a flag telling it to call endGame() and finish() when it's onStop function is called
                mExitOnStop = true;
            } else {
                //store a flag saying don't finish the app when it gets into the onStop() function
                SharedPreferences.Editor editSPF = prefs.edit();
                editSPF.putBoolean("preventFinishingApp", true);
                editSPF.putBoolean("googlePlayGameServicesSignInAlreadyShown", true);
                editSPF.commit();
            }
            
            // mGameStarter is null after onDestroy.
            if (mGameStarter != null) {
            	mGameStarter.start();
            }
        }
    }

    /**
     * Wires achievements to the signed-in games client, then either starts the game on the first
     * login or links the accounts.
     */
    @Override
    public void onSignInSucceeded() {
        // Verification stays false until LinkListener reports a completed link.
        mAchievementController.setloggedInPlayerVerifiedCorrect(false);

        if( !isFinishing() ) {
            mAchievementController.setGamesClient(getApiClient(), mHelper);

            AchievementsModel achievementsModel = RPGPlusApplication.gameModel().getAchievementsModel();
            achievementsModel.addObserver(mAchievementController);
            achievementsModel.addObserver(mAchievementsObserver);
            // Calling both observers directly pushes the current achievement state at once instead
            // of waiting for the next change.
            mAchievementController.update(null, null);
            mAchievementsObserver.update(null, null);

            //store a flag saying don't prevent the app from finishing in the onStop() function
            SharedPreferences.Editor editspf = RPGPlusApplication.getSharedPreferences().edit();
            editspf.putBoolean("preventFinishingApp", false);
            editspf.commit();

            //saving a flag telling it to call endGame() and finish() when it's onStop function is called
            mExitOnStop = true;

            if( !RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete) {
                //Continue with game startup, this is the first login
                mGameStarter.start();
            }
            else {
                //Else we need to check and see if there's a linked account.
                new GoogleAccountLinker(this, false)
                .linkAccount(new MapViewActivity.LinkListener());
            }
        }
    }

    /**
     * Opens the analytics session and registers both receivers. The start-dependent tasks run here
     * only after start-up; before that, FinishStartUpAsyncTask runs them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        RPGPlusApplication.getAnalytics().openSession();

        // If we started before the game is loaded, these tasks run once the app is fully loaded
        if (RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete) {
            onStartTasks();
        }
        
        // Each registration is undone in onStop through the same LocalBroadcastManager lookup.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLockboxReceiver,
            mLockboxUpdateFilter);
        
        LocalBroadcastManager.getInstance(RPGPlusApplication.getContext()).registerReceiver(mLogoutReceiver,
                mLogoutFilter);
        
    }

    /**
     * Tasks that need a started game; onStart runs them, and FinishStartUpAsyncTask runs them
     * once.
     */
    final void onStartTasks() {
        // the player is known: the analytics events carry the player's common info from now on
        RPGPlusApplication.getAnalytics().setCommonInfo();
        // Paired with NotificationHelper.updateAll in onStop.
        NotificationHelper.removeAlarms(this);
        RPGPlusApplication.device().accelerometer().activate();
        // start the player sync loop
        RPGPlusApplication.controller().startPlayerSyncs();
        // register for the sync complete message
        RPGPlusApplication.controller().registerObserver(mControllerObserver);

        Config config = RPGPlusApplication.getConfiguration();
        final boolean resetAchievements = config.isAchievementsReset();
    	final boolean isGooglePlayEnabled = config.isGooglePlayEnabled();

    	// Achievements are reset only when both the reset flag and Play Games are enabled in the
    	// configuration.
    	if( resetAchievements && isGooglePlayEnabled )
    	{
    		resetAchievements();
    	}

        if (mMapView != null) {
            mMapView.onResume();
        }

        // Observe the active epic boss event.
        ActiveEpicBossEvent activeEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        // The epic boss observer is attached only when an event is active at this moment; onStop
        // detaches it.
        if (activeEpicBossEvent != null) {
            activeEpicBossEvent.addObserver(mEpicBossObserver);
        }
    }

    /**
     * Closes analytics, unregisters the receivers, pauses the stage on its renderer queue and
     * clears mHandler. The game is ended when login is still running and mExitOnStop is set, or
     * when the stop comes mid-tutorial, when the tutorial asks to quit, during travel or while
     * textures load.
     */
    @Override
    protected void onStop() {
        super.onStop();
        RPGPlusApplication.getAnalytics().closeSession();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLockboxReceiver);
        LocalBroadcastManager.getInstance(RPGPlusApplication.getContext()).unregisterReceiver(mLogoutReceiver);
        
        if (mMapView != null && mMapView.mRenderer != null) {
            mMapView.mRenderer.queueEvent(new MapViewActivity.StageStopAction());
        }

        // Removes every pending runnable and message on mHandler, including FpsUpdater and a
        // pending rate-me popup.
        mHandler.removeCallbacksAndMessages(null);

        // If we were logging in, kill the app
        if (!RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete) {
            if (mExitOnStop) {
                RPGPlusApplication.endGame();
                finish();
            }
        } else {
            // If we were in the tutorial, kill the app
            Tutorial tutorial = RPGPlusApplication.controller().getTutorial();
            if (!tutorial.isMainTutorialFinished() ||
                    tutorial.shouldQuitGameEETutorial() ||
                    mIsTraveling ||
                    RPGPlusTexture.isTextureLoading()) {
                RPGPlusApplication.endGame();
                finish();
            }
        }
        NotificationHelper.updateAll(this.getApplicationContext());
        NotificationHelper.updateLastGameRun(this.getApplicationContext(), false);
        // A pending restart runs only when this stop is part of finishing.
        if (isFinishing() && mRestartPending) {
            mRestartPending = false;
            restartActivity();
        }
        ActiveEpicBossEvent activeEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        if (activeEpicBossEvent != null) {
        	activeEpicBossEvent.deleteObserver(mEpicBossObserver);
        }
    }

    /**
     * Stops the HUD buttons from taking clicks and pauses the HUD task and the map stage. Each
     * view is null-checked because this can run before initViews or after onDestroy nulled a
     * field.
     */
    public void pause() {
        mPaused = true;
        if (mMainMenuButton != null) {
            mMainMenuButton.setClickable(false);
        }
        if (mRivalsButton != null) {
            mRivalsButton.setClickable(false);
        }
        if (mGoalButton != null) {
            mGoalButton.setClickable(false);
        }
        if (mWelcomeButton != null) {
            mWelcomeButton.setClickable(false);
        }
        if (mMafiaButton != null) {
            mMafiaButton.setClickable(false);
        }
        if (mLockboxButton != null) {
            mLockboxButton.setClickable(false);
        }
        if (mHoodAreaTravelButton != null) {
            mHoodAreaTravelButton.setClickable(false);
        }

        if (mHudUpdateTask != null) {
            mHudUpdateTask.pause();
        }

        if (mAreaMasteryButton != null) {
            mAreaMasteryButton.setClickable(false);
        }
        if (mGuildBossButton != null) {
            mGuildBossButton.setClickable(false);
        }
        if (mMapView != null) {
            mMapView.pause();
        }
    }

    /**
     * Looks up the row off the UI thread; PlaceMapObjectTask then opens the layout controller with
     * the object to place.
     */
    final void placeMapObject(String itemType, int itemId, int inventoryId) {
        final DatabaseAgent databaseAgent = Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent());
        new MapViewActivity.PlaceMapObjectTask(databaseAgent, itemId, itemType, inventoryId).execute(this);
    }

    /**
     * Returns the area to travel to from the hood. If a lastVisitedArea is stored and it is not a
     * guild area the player can no longer use, that name is returned. Otherwise it takes the
     * newest area visitable at the player's level and stores it. Runs on the database side.
     */
    public String previousLoadedAreaName(DatabaseAdapter db) {
        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        String lastVisitedAreaName = RPGPlusApplication.getSharedPreferences().getString("lastVisitedArea", null);

        // Make sure that the last visited area isn't a guild area that no longer exists.
        if (lastVisitedAreaName == null || guildAreaNoLongerAvailable(db, lastVisitedAreaName)) {
            Area area = RPGPlusApplication.database().getNewestVisitableArea(db, activePlayer.getLevel());
            // An id of 0 means no area was found, so nothing is stored and the old name, or null,
            // is returned. Example: a stored guild area, no guild and no visitable area returns
            // the guild area's name.
            if (area.mId != 0) {
                RPGPlusApplication.getSharedPreferences().edit().putString("lastVisitedArea", area.mName).commit();
                lastVisitedAreaName = area.mName;
            }
        }

        return lastVisitedAreaName;
    }

    /**
     * Removes the first matching entry and returns the dialog, or null when it was not tracked.
     * The newest remaining dialog is refreshed; when none remain, achievements are re-applied by
     * id.
     */
    public RPGPlusDialogFragment removeOpenDialog(RPGPlusDialogFragment dialog) {
        if (!mOpenDialogs.remove(dialog)) {
            dialog = null;
        }

        if (mOpenDialogs.size() > 0) {
            RPGPlusDialogFragment lastDialog = mOpenDialogs.getLast();
            if (lastDialog != null) {
            	lastDialog.refresh();
            }
        } else {
            AchievementsModel achievementsModel = RPGPlusApplication.gameModel().getAchievementsModel();
            achievementsModel.setAchievementsById();
        }

        return dialog;
    }

    /**
     * Shuts down the command queue, finishes this instance and starts a new MapViewActivity with
     * NEW_TASK and CLEAR_TOP. onRestart calls it, and onStop calls it when a restart is pending.
     */
    private void restartActivity() {
        RPGPlusApplication.controller().mCommandQueue.shutdown();
        final Intent intent = new Intent(this, MapViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    /**
     * Restores the hometown image. When the button is disabled, the disabled state is applied
     * again through ViewUtil after the image change.
     */
    private void resetHoodTravelButton() {
        mHoodAreaTravelButton.setImageResource(R.drawable.hood_hometown_btn);
        if( !mHoodAreaTravelButton.isEnabled() )  {
        	ViewUtil.enableView(mHoodAreaTravelButton, false);
        }
    }

    /**
     * Fills the info bar with the map's display name and, for non-guild PVE areas, the mastery
     * counts and level. Example: 3 of 5 masteries fill the complete-count text with 3 and 5, and
     * the level text is appended to the name.
     */
    public void showAreaInfo() {
    	mTravelPanel.setVisibility(View.GONE);
        String areaName = null;
        MapModel mapModel = RPGPlusApplication.mapModel();
        areaName = mapModel.getDisplayName();

        // Hood, neighbor and guild maps hide the mastery views; a PVE map with no area row leaves
        // them as they were.
        if (mapModel.getTravelType() == TravelType.PVE) {
            Area area = mapModel.getArea();
            if (area != null) {
                if (!"guild".equals(area.mAreaType)) {
                    mMasteryIcon.setVisibility(View.VISIBLE);
                    mMasteryTextView.setVisibility(View.VISIBLE);
                    mMasteryTextView.setText(getString(R.string.hood_complete_string,
                            mapModel.mAreaMastery.getMasteryCompleteCount(),
                            mapModel.mAreaMastery.getMasteryTotalCount()));
                    areaName += getString(R.string.hood_mastery_level_string,
                            mapModel.mAreaMastery.getDisplayableMasteryLevel());
                } else {
                    mMasteryTextView.setVisibility(View.GONE);
                    mMasteryIcon.setVisibility(View.GONE);
                }
            }
        } else {
                mMasteryTextView.setVisibility(View.GONE);
                mMasteryIcon.setVisibility(View.GONE);
        }

        mAreaNameTextView.setText(areaName);
        mHoodInfoView.setVisibility(View.VISIBLE);
    }

    public void showDim(boolean show) {
        mDimView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Animates the goal arrow with the given drawable, only after the main tutorial.
     */
    public void showGoalArrow(int resId) {
        if (RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            ImageView arrow = (ImageView) findViewById(R.id.goalUpdateArrow);
        	if(arrow != null) {
        		arrow.setImageResource(resId);
        		animateArrow(arrow);
        	}
        }
    }

    /**
     * Callers set mIsCompleteShown after this call, so the popup is not repeated.
     */
    public void showGoalCompletePopUp(Goal goal) {
    	// Dont show if it is a tutorial goal or the goal is completeshown already
        if (!goal.isTutorialDemonKing() && !goal.mIsCompleteShown) {
            new GoalCompleteDialogFragment(goal).show(getSupportFragmentManager());
        }
    }

    /**
     * The news notification view only becomes visible after the main tutorial; nothing here hides
     * it.
     */
    private void showNewsIconView() {
        if (RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            findViewById(R.id.main_hud_newsnotification_notification).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the request count and animates the request arrow, only after the main tutorial and
     * only when the arrow view exists.
     */
    public void showNewRequests(int numberOfRequests) {
    	// Dont let it show during tutorial
    	if(RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
	        ImageView requestArrow = (ImageView) findViewById(R.id.mafiaRequestArrow);
	        if (requestArrow != null) {
	            View requestGroup = findViewById(R.id.requestsContainer);
	            TextView requestText = (TextView) requestGroup.findViewById(R.id.requestText);
	            requestGroup.setVisibility(View.VISIBLE);
	            requestText.setText(Integer.toString(numberOfRequests));
	            animateArrow(requestArrow);
	        }
    	}
    }

    /**
     * INVISIBLE rather than GONE keeps the badge's space in the layout; a count shows only when it
     * is positive and the main tutorial is done.
     */
    public void showMenuNotifications(int menuNotificationsCount) {
        TextView incrNotificationCounterText = (TextView) findViewById(R.id.incrTiltleNotificationCounter);
        if (menuNotificationsCount <= 0) {
            incrNotificationCounterText.setVisibility(View.INVISIBLE);
        } else if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            incrNotificationCounterText.setVisibility(View.INVISIBLE);
        } else {
            incrNotificationCounterText.setText(Integer.toString(menuNotificationsCount));
            ViewUtil.enableView(incrNotificationCounterText, true);
            incrNotificationCounterText.setVisibility(View.VISIBLE);
        }
    }

    public void showNewsIcon() {
        List<Feed> feed = RPGPlusApplication.gameModel().mNewsFeed;
        if (feed != null) {
            feed.size();
        }
        showNewsIconView();
    }

    /**
     * Both overloads dim the screen, show the message container and set its text;
     * hideTravelToPopup hides them again.
     */
    private void showDimMessage(int stringID) {
    	showDimMessage(getString(stringID));
    }

    private void showDimMessage(String text) {
    	mDimView.setVisibility(View.VISIBLE);
    	mDimMessageContainer.setVisibility(View.VISIBLE);
    	mDimMessageText.setText(text);
    }

    /**
     * Dismissing the dialog turns on the hood collect shake and refreshes the news icon.
     */
    private void showWelcomeDialog() {
        WelcomeDialog welcomeDialog = new WelcomeDialog();
        welcomeDialog.setOnDismissListener(new MapViewActivity.WelcomeDialogDismissListener());
        welcomeDialog.show(getSupportFragmentManager());

        showNewsIconView();
    }

    /**
     * Queues background loading once the main tutorial is done: a plist request and, when the
     * login reply named static data, a level request carrying the player's level. Nothing is sent
     * when the configuration disables the loader.
     */
    public void startBackgroundLoader() {
        if (!RPGPlusApplication.getConfiguration().isBackgroundLoaderDisabled()) {
            if (!mIsBGLoaderIntentPlistSent &&
                    RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
                mIsBGLoaderIntentPlistSent = true;
                Intent intent = new Intent(this, BackgroundLoaderService.class);
                intent.putExtra(INTENT_EXTRA_TYPE, BackgroundLoaderService.TYPE_PLIST);
                startService(intent);
            }

            if (mLoginResult != null) {
                String staticDataURL = mLoginResult.mStaticDataToLoad;
                if (!mIsBGLoaderIntentLevelSent &&
                        RPGPlusApplication.controller().getTutorial().isMainTutorialFinished() &&
                        staticDataURL != null) {
                    mIsBGLoaderIntentLevelSent = true;
                    Intent intent = new Intent(this, BackgroundLoaderService.class);
                    intent.putExtra(INTENT_EXTRA_TYPE, BackgroundLoaderService.TYPE_LEVEL);
                    intent.putExtra("jp.talveren.rpgplus.extras.newLevel", RPGPlusApplication.gameModel().mActivePlayer.getLevel());
                    startService(intent);
                }
            }
        }
    }

    /**
     * Default entry point for travel; it always shows the dim popup.
     */
    public void startTravelToArea(TravelType travelType, Object destinationData, WorkDoneCallback workDoneCallback) {
        startTravelToArea(travelType, destinationData, workDoneCallback, true);
    }

    /**
     * Normalizes the target, then starts TravelToAreaTask. A PVE target must be non-null because
     * it is compared with "Hometown"; a PVE travel to "Hometown" becomes HOOD, so the hood branch
     * runs and the name is ignored.
     */
    protected void startTravelToArea(TravelType travelType, Object destinationData, WorkDoneCallback workDoneCallback, boolean showTravelPopup) {
        // Traveling to Hometown is a hood travel
        travelType = travelType == TravelType.PVE && destinationData.equals("Hometown") ? TravelType.HOOD : travelType;
        DatabaseAgent databaseAgent = Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent());
        new MapViewActivity.TravelToAreaTask(databaseAgent, destinationData, travelType, workDoneCallback, showTravelPopup).execute(this);
    }

    /**
     * Re-enables the HUD only when no tracked dialog is open and the back stack is empty;
     * otherwise it does nothing and mPaused stays true.
     */
    public void unPause() {
    		
        if (getOpenDialogCount() == 0 && mFragmentManager.getBackStackEntryCount() == 0) {
            mPaused = false;
            if (mMainMenuButton != null) {
                mMainMenuButton.setClickable(true);
            }
            if (mRivalsButton != null) {
                mRivalsButton.setClickable(true);
            }
            if (mGoalButton != null) {
                mGoalButton.setClickable(true);
            }
            if (mWelcomeButton != null) {
                mWelcomeButton.setClickable(true);
            }
            if (mMafiaButton != null) {
                mMafiaButton.setClickable(true);
            }
            if (mLockboxButton != null) {
                mLockboxButton.setClickable(true);
            }
            if (mHoodAreaTravelButton != null) {
                mHoodAreaTravelButton.setClickable(true);
            }

            if (mHudUpdateTask != null) {
                mHudUpdateTask.unPause();
            }

            if (mMapView != null) {
                mAreaMasteryButton.setClickable(true);
            }
            if (mGuildBossButton != null) {
                mGuildBossButton.setClickable(true);
            }
            if (mMapView != null) {
                mMapView.unPause();
            }
        }
    }
    
    /**
     * Writes the active event's lockbox count. When the count is exactly 1 the new-item arrow
     * plays, once per event because of mArrowAnimated.
     */
    final void updateLockboxCount() {
      final ActiveLockboxEvent activeLockboxEvent = RPGPlusApplication.gameModel().activeLockboxEvent;
      if (activeLockboxEvent != null) {
        final int count = activeLockboxEvent.getLockboxCount();
        final TextView lockboxCount = (TextView) (findViewById(R.id.lockboxContainer).findViewById(R.id.lockboxCount));
        lockboxCount.setText(Integer.toString(count));

        if (count == 1 && !activeLockboxEvent.mArrowAnimated) {
          ImageView lockboxNewItemArrow = (ImageView) findViewById(R.id.lockboxNewItemArrow);
          if (lockboxNewItemArrow != null) {
            animateArrow(lockboxNewItemArrow);
            RPGPlusApplication.gameModel().activeLockboxEvent.mArrowAnimated = true;
          }
        }
      }
    }


    /**
     * Logs the player's money and gold after each completed purchase; as a static nested class it
     * holds no reference to an activity.
     */
    private static class MapViewPurchaseCompleteListener implements Purchaser.PurchaseCompleteListener {

        @Override
        public void purchaseComplete() {
            String buyDetailStr = "sc=" + RPGPlusApplication.gameModel().mActivePlayer.getMoney() + "hc=" + RPGPlusApplication.gameModel().mActivePlayer.getGold();
            ServerLog.info("billing", "MapViewActivity onPurchaseComplete  " + buyDetailStr);
        }
    }

    // Looks up a required row off the UI thread and offers to buy whatever is missing
    private class BuyGoalItemTask extends DatabaseAgent.DatabaseTaskWithResult<DatabaseRow> {
        private final int mItemId;
        private final String mItemType;
        private final int mItemQty;

        public BuyGoalItemTask(DatabaseAgent databaseAgent, int itemId, String itemType, int itemQty) {
            // DatabaseTaskWithResult is an inner class of DatabaseAgent, so the qualified super
            // call binds the task to the given agent.
            databaseAgent.super();
            mItemId = itemId;
            mItemType = itemType;
            mItemQty = itemQty;
        }

        @Override
        protected DatabaseRow doInBackground(DatabaseAdapter adapter) {
            // The row's class decides the offer in onPostExecute; a null row, or a quantity of 0
            // or less, shows nothing.
            return DBUtils.RequiredItems.get(adapter, mItemId, mItemType);
        }

        @Override
        protected void onPostExecute(final DatabaseRow row) {
            if (row != null && mItemQty > 0) {
                MissingRequirement missingRequirements = null;
                if (row instanceof Item) {
                    // For an Item, the shortfall is measured against what the player owns. Any
                    // other row type is offered only for a quantity of exactly 1, counted as
                    // owning none.
                    int quantityOwned = RPGPlusApplication.gameModel().mActivePlayer.getItemQuantity(mItemId);
                    missingRequirements = new MissingRequirement(row, quantityOwned, mItemQty);
                } else if (mItemQty == 1) {
                    missingRequirements = new MissingRequirement(row, 0, mItemQty);
                }
                if (missingRequirements != null) {
                    new BuyItemPerformJobDialog(missingRequirements, new BuyItemPerformJobDialog.OnItemsBuyPopupListener() {
                        @Override
                        public void onItemsBuyPopupClosed(boolean clickedBuy) {
                            // Only a buy click for a prop or building goes on to buying on the
                            // map, in the hood; outside the hometown the travel runs first.
                            if (clickedBuy && (row instanceof Prop || row instanceof Building)) {
                                if (!RPGPlusApplication.mapModel().isHometown()) {
                                    startTravelToArea(TravelType.HOOD, null, new WorkDoneCallback() {
                                        @Override
                                        public void onWorkDone() {
                                            buyMapObject(mItemType, mItemId);
                                        }
                                    });
                                } else {
                                    buyMapObject(mItemType, mItemId);
                                }
                            }
                        }
                    }).show(getSupportFragmentManager());
                }
            }
        }
    }

    // Looks up the required item off the UI thread, then opens the hood layout ready to buy it
    private class BuyMapObjectTask extends DatabaseAgent.DatabaseTaskWithResult<DatabaseRow> {
        private final int mItemId;
        private final String mItemType;

        public BuyMapObjectTask(DatabaseAgent databaseAgent, int itemId, String itemType) {
            databaseAgent.super();
            mItemId = itemId;
            mItemType = itemType;
        }

        @Override
        protected DatabaseRow doInBackground(DatabaseAdapter adapter) {
            return DBUtils.RequiredItems.get(adapter, mItemId, mItemType);
        }

        @Override
        protected void onPostExecute(DatabaseRow requiredItem) {
            PlayerObjectPurchasePrepUtil buyUtil = null;
            // A row that is neither a Building nor a Prop, or a null row, reaches the layout
            // controller with a null object and a null helper.
            if (requiredItem instanceof Building) {
                buyUtil = new PlayerObjectPurchasePrepUtil((Building) requiredItem, MapViewActivity.this);
            } else if (requiredItem instanceof Prop) {
                buyUtil = new PlayerObjectPurchasePrepUtil((Prop) requiredItem, MapViewActivity.this);
            }
            RPGPlusApplication.controller().transitionTo(new HoodLayoutController(MapViewActivity.this, mMapView.mRenderer),
                    buyUtil != null ? buyUtil.getObjectForPurchase() : null, buyUtil);
        }
    }

    // Looks up a building or prop row off the UI thread, then opens the hood layout controller to place it
    private class PlaceMapObjectTask extends DatabaseAgent.DatabaseTaskWithResult<DatabaseRow> {
        private final int mItemId;
        private final String mItemType;
        private final int mInvId;

        public PlaceMapObjectTask(DatabaseAgent databaseAgent, int itemId, String itemType, int invId) {
            databaseAgent.super();
            mItemId = itemId;
            mItemType = itemType;
            mInvId = invId;
        }

        @Override
        protected DatabaseRow doInBackground(DatabaseAdapter adapter) {
            return DBUtils.RequiredItems.get(adapter, mItemId, mItemType);
        }

        @Override
        protected void onPostExecute(DatabaseRow databaseRow) {
            PlayerObjectPlacementPrepUtil prepUtil = null;
            // As for buying, any other row gives the layout controller a null object and helper;
            // mInvId names the owned object being placed.
            if (databaseRow instanceof Building) {
                prepUtil = new PlayerObjectPlacementPrepUtil((Building) databaseRow, MapViewActivity.this, mInvId);
            } else if (databaseRow instanceof Prop) {
                prepUtil = new PlayerObjectPlacementPrepUtil((Prop) databaseRow, MapViewActivity.this, mInvId);
            }
            PlayerMapObject object = prepUtil != null ? prepUtil.getObjectForPlacement() : null;
            RPGPlusApplication.controller().transitionTo(new HoodLayoutController(MapViewActivity.this, mMapView.mRenderer), object, prepUtil);
        }
    }

    // Loads the destination area of a PVE travel
    private class LoadAreaTask extends DatabaseAgent.DatabaseTaskWithResult<Area> {
        private final Object mAreaName;
        private final WorkDoneCallback mWorkDoneCallback;
        private final Controller mController;

        LoadAreaTask(DatabaseAgent databaseAgent, Object areaName, WorkDoneCallback workDoneCallback, Controller controller) {
            databaseAgent.super();
            mAreaName = areaName;
            mWorkDoneCallback = workDoneCallback;
            mController = controller;
        }

        @Override
        protected Area doInBackground(DatabaseAdapter adapter) {
            // The name arrives as an Object and is cast here, so a destination that is not a
            // String throws ClassCastException.
            return RPGPlusApplication.database().getArea(adapter, (String) mAreaName);
        }

        @Override
        protected void onPostExecute(Area area) {
            // An area type of exactly "guild" gets the guild controller; every other type falls back
            // to the PVE controller.
            AreaController areaController = "guild".equals(area.mAreaType)
                    ? new GuildAreaController(MapViewActivity.this, mMapView.mRenderer)
                    : new PVEAreaController(MapViewActivity.this, mMapView.mRenderer);
            // The travel handler gets the name, the chosen controller and the caller's callback.
            mController.loadArea(area, new TravelCompleteHandler(MapViewActivity.this, (String) mAreaName, areaController,
                    mWorkDoneCallback, (Object[]) null), mMapView.mRenderer);
        }
    }

    // Receives the result of the load_neighbor command
    private class LoadNeighborListener implements CommandProtocol {
        private final WorkDoneCallback mWorkDoneCallback;
        private final Controller mController;

        LoadNeighborListener(WorkDoneCallback workDoneCallback, Controller controller) {
            mWorkDoneCallback = workDoneCallback;
            mController = controller;
        }

        @Override
        public void onCommandError(CommandResponse response, String responseBody, String errorType) {
            // A failed neighbor load restores the UI first, then shows the reason.
            enableUiAfterTravel(false);
            hideTravelToPopup();
            HashMap<?, ?> value = response != null ? (HashMap<?, ?>) response.mReturnValue : null;
            // The second message is used only when the reply carries reason "NOT_NEIGHBOR".
            String description = value == null || !"NOT_NEIGHBOR".equals(value.get("reason"))
                    ? getString(R.string.unable_visit_neighbor) : getString(R.string.string_7f080135);
            new ErrorDialogFragment(description).show(getSupportFragmentManager());
            // The callback runs on failure too, so the caller's follow-up still happens.
            if (mWorkDoneCallback != null) {
                mWorkDoneCallback.onWorkDone();
            }
        }

        @Override
        public void onCommandSuccess(CommandResponse response) {
            NeighborInfo neighborInfo = (NeighborInfo) response.mReturnValue;
            // The neighbor's username becomes the area name used for the handler and the info bar.
            String areaName = getString(R.string.neighborhood_area_name, neighborInfo.mNeighbor.mUsername);
            mController.loadNeighborArea(neighborInfo, areaName, new TravelCompleteHandler(MapViewActivity.this, areaName,
                    new NeighborHoodController(MapViewActivity.this, mMapView.mRenderer), mWorkDoneCallback, neighborInfo),
                    MapViewActivity.this);
        }
    }

    /**
     * Finishes the start-up once the login reply has come: fills the game model from it off the UI thread, then
     * starts the tutorial, the background tasks and the first travel, and sets up billing.
     */
    public class FinishStartUpAsyncTask extends DatabaseAgent.DatabaseTask {
        private final LoginResult loginResult;

        public FinishStartUpAsyncTask(LoginResult result) {
            // Binds the task to the application's database agent.
            RPGPlusApplication.getDatabaseAgent().super();
            this.loginResult = result;
        }

        @Override
        protected void doInBackground(DatabaseAdapter db) {
            // The login reply fills the game model while the database is open, off the UI thread.
            RPGPlusApplication.gameModel().updateUsingLoginResult(db, this.loginResult);
        }

        @Override
        protected void onPostExecute() {
            super.onPostExecute();
            if (RPGPlusApplication.getConfiguration().isDebuggingLoginTimeToast()) {
                StringBuilder builder = new StringBuilder();
                // The smaller of the two times is printed first. Example: command 300 and plist
                // 500 print the Command line, then the Plist line, then the full time since
                // onCreate.
                if (mCommandTime < mLastSyncTime) {
                    builder.append("Command time : " + mCommandTime + "ms\n");
                    builder.append("Plist time : " + mLastSyncTime + "ms\n");
                } else {
                    builder.append("Plist time : " + mLastSyncTime + "ms\n");
                    builder.append("Command time : " + mCommandTime + "ms\n");
                }
                builder.append("Full login time : " + (SystemClock.elapsedRealtime() - mTime) + " ms");
                Toast.makeText(MapViewActivity.this, builder.toString(), Toast.LENGTH_LONG).show();
            }
            new AbTest().updateAbTestValues(RPGPlusApplication.getSharedPreferences(), RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mAbTest);
            if (mHudUpdateTask != null) {
                mHudUpdateTask.populateViews();
            }
            try {
                AdXConnect.getAdXConnectEventInstance(getApplicationContext(), "login", "", "");
            } catch (Exception ex) {
            }
            // onStart skipped these tasks while start-up was incomplete, so they run here once.
            onStartTasks();
            // signed in to Play Games as the game started (the first login): the link is checked now the player is known
            if (isSignedIn()) {
                new GoogleAccountLinker(MapViewActivity.this, false).linkAccount(new MapViewActivity.LinkListener());
            }
            String startTutorial = null;
            Tutorial tutorial = RPGPlusApplication.controller().getTutorial();
            // The tutorial state from login is loaded first. A skip flag in the configuration
            // finishes the tutorial; otherwise the tutorial's area becomes the first destination.
            tutorial.init(this.loginResult.mPlayerTutorial);
            if (RPGPlusApplication.getConfiguration().isTutorialSkipped()) {
                tutorial.finish();
            } else {
                startTutorial = tutorial.getTutorialArea();
            }
            onResumeTasks();
            // The asset index is loaded only when the tutorial is finished.
            if (tutorial.isFinished()) {
                RPGPlusApplication.assets().loadIndexFile(this.loginResult.mCdnUrl, this.loginResult.mAssetIndexMd5);
            }
            // With no tutorial area the first travel goes to Hometown, which startTravelToArea
            // turns into a hood travel; the dim popup is off because the splash still covers the
            // screen.
            if (startTutorial == null) {
                startTutorial = "Hometown";
            }
            // The splash is dismissed once the first travel is done.
            startTravelToArea(TravelType.PVE, startTutorial, new WorkDoneCallback() {
                @Override
                public void onWorkDone() {
                    hideSplashScreenAndShowStartupPopup();
                }
            }, false);
            // Billing starts only after login, and completed purchases go to the shared static
            // listener.
            Purchaser purchaser = RPGPlusApplication.getPurchaser();
            if (purchaser != null) {
                purchaser.start(getApplicationContext());
                purchaser.addPurchaseCompleteListener(MapViewActivity.mPurchaseCompleteListener);
            }
        }
    }

	/**
	 * Hides its arrow when the pulsate animation ends, so each animateArrow call shows the arrow
	 * once.
	 */
	private class ArrowAnimationListener implements Animation.AnimationListener {
		private final ImageView mArrow;
		public ArrowAnimationListener(ImageView arrow) {
			this.mArrow = arrow;
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
            mArrow.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

    private class AchievementUpdateObserver implements Observer {
        @Override
        public void update(Observable observable, Object data) {
        	// Changes before start-up are ignored; after it, the badge is refreshed through
        	// mHandler on the UI thread.
        	if (RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete == false) {
        		return;
			}
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showMenuNotifications(RPGPlusApplication.gameModel().getMenuNotificationsCount());
                }
            });
        }
    }

    private class SyncCompleteObserver implements Observer {

        @Override
        public void update(Observable observable, final Object data) {
            // The HUD refresh is not moved to another thread; it runs on whichever thread
            // notifies.
            if (mHudUpdateTask != null) {
                mHudUpdateTask.update(RPGPlusApplication.gameModel().mActivePlayer, null);
            }
            // Goal notifications may come from any thread, so they are acted on from the UI thread; a null
            // payload does nothing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data instanceof GoalContainer) {
                        GoalContainer goalContainer = (GoalContainer) data;
                        // An arrow type other than -1 only animates that goal arrow. -1 means the
                        // goal is complete: it is completed, popped up and marked as shown, and
                        // all goal arrows are updated.
                        if (goalContainer.mArrowType != -1) {
                            showGoalArrow(goalContainer.mArrowType);
                        } else {
                            goalContainer.mGoal.completeGoal();
                            showGoalCompletePopUp(goalContainer.mGoal);
                            goalContainer.mGoal.mIsCompleteShown = true;
                            Goal.updateGoalArrows();
                        }
                    }
                }
            });
        }
    }

    private class EpicBossObserver implements Observer {

        @Override
        public void update(Observable observable, final Object data) {
            // mHandler is null-checked before posting; every tracked dialog is then refreshed on
            // the UI thread.
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    public void run() {
                        for (RPGPlusDialogFragment dialog : mOpenDialogs) {
                            dialog.refresh();
                        }
                        // Only a new boss (an EpicBossStatus, not the status an attack updates) is announced.
                        if (data instanceof EpicBossStatus) {
                            new EpicBossApproachingDialog().show(getSupportFragmentManager());
                        }
                    }
                });
            }
        }
    }

    private class LinkListener implements LoginListener {
        @Override
        public void onLoginCompleted(int response) {
            // Any completed link marks the player as verified, whatever the response code.
            mAchievementController.setloggedInPlayerVerifiedCorrect(true);
        }
    }

    private class LockboxReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
          // A lockbox update broadcast rewrites the count and may play the arrow.
          updateLockboxCount();
        }
    }
    
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Logout restarts the game: mRestartPending makes onStop relaunch the activity after
            // finish.
            mRestartPending = true;
            RPGPlusApplication.endGame();
            finish();
        }
    }

    private class FpsUpdater implements Runnable {
        @Override
        public void run() {
            // Shows 1000 divided by mTime minus mCommandTime, or 0 when the two are equal.
            // Example: a 20 ms difference shows 50 FPS.
            long elapsed = mTime - mCommandTime;
            mFpsTextView.setText(Long.toString(elapsed == 0 ? 0 : 1000L / elapsed) + " FPS");
            // Re-posts itself each second until onStop clears the handler; initSettings posts it
            // again on a later resume.
            mHandler.postDelayed(this, 1000L);
        }
    }

    private class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            // Runs only once; otherwise the splash progress is set in onCreate and in
            // hideSplashScreenAndShowStartupPopup.
            computeProgress();
        }
    }

    private class PromptOfferPopups implements Runnable {
        @Override
        public void run() {
            // The delay can outlast the activity, so the settings are skipped when it is
            // finishing.
            if (!isFinishing()) {
                initSettings();
            }
        }
    }

    private class GoalBrowserDismissListener implements OnDialogDismissListener {
        @Override
        public void onDismiss(Intent intent) {
        	// Controls are re-enabled before any replayed intent runs, so a travel it starts can
        	// disable them again.
        	enableAllViews(true);
            // A non-null intent (a goal's Visit or Go) is replayed through onNewIntent.
            if (intent != null) {
                onNewIntent(intent);
            }
        }
    }

    private class MainMenuDismissListener implements OnDialogDismissListener {
        @Override
        public void onDismiss(Intent intent) {
        	// As with the goal browser, the controls are re-enabled before the replayed intent can
        	// disable them for a travel.
        	enableAllViews(true);
            // A non-null intent (such as a map pick) is replayed through onNewIntent.
            if (intent != null) {
                onNewIntent(intent);
            }
            showMenuNotifications(RPGPlusApplication.gameModel().getMenuNotificationsCount());
            // The requests container is hidden once no new requests remain.
            if (RPGPlusApplication.gameModel().getNewRequestsCount() <= 0) {
                mRequestsContainer.setVisibility(View.GONE);
            }
        }
    }

    private class WelcomeDialogDismissListener implements OnDialogDismissListener {
        @Override
        public void onDismiss(Intent intent) {
            showNewsIcon();
            // The hood collect shake is turned on when the dialog closes, whatever intent it returns.
            isHoodCollectShakeEnabled = true;
        }
    }

    // Travels between the hood and the last visited area
    private class RevertToHoodTask extends DatabaseAgent.DatabaseTaskWithResult<Void> {
        private final MapModel mMap;
        /**
         * Set only in doInBackground, and only when the map is the hometown.
         */
        private String mAreaName;

        public RevertToHoodTask(DatabaseAgent agent, MapModel map) {
            agent.super();
            mMap = map;
        }

        @Override
        protected Void doInBackground(DatabaseAdapter adapter) {
            // From the hometown, the way out is the previous area, which previousLoadedAreaName
            // may also store.
            if (mMap.isHometown()) {
                mAreaName = previousLoadedAreaName(adapter);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A found name sends the player to that PVE area; otherwise the hood is loaded.
            if (mAreaName != null) {
                startTravelToArea(TravelType.PVE, mAreaName, null);
            } else {
                if (mMap.getTravelType() == TravelType.PVE) {
                    // Only a PVE area is saved as the last visited area, so that the way back finds it.
                    RPGPlusApplication.getSharedPreferences().edit().putString("lastVisitedArea", mMap.getArea().mName).commit();
                }
                startTravelToArea(TravelType.HOOD, null, null);
            }
        }
    }

    // Shows the name of the last visited area on the travel button text
    private class LastAreaNameTask extends DatabaseAgent.DatabaseTaskWithResult<String> {

        LastAreaNameTask(DatabaseAgent databaseAgent) {
            databaseAgent.super();
        }

        @Override
        protected String doInBackground(DatabaseAdapter adapter) {
            // The fallback query runs every time, even when the preference is set, and stores the area it
            // finds, which the preference then gives.
            return RPGPlusApplication.getSharedPreferences().getString("lastVisitedArea", previousLoadedAreaName(adapter));
        }

        @Override
        protected void onPostExecute(String areaName) {
            // Skipped when no name is known or the view is gone.
            if (areaName != null && mHoodAreaTextView != null) {
                mHoodAreaTextView.setText(areaName);
            }
        }
    }

    // Resolves the target area off the UI thread, then travels there unless the player is already at that location
    private class TravelToAreaTask extends DatabaseAgent.DatabaseTaskWithResult<Area> {
        private final Object mDestinationData;
        private final TravelType mTravelType;
        private final WorkDoneCallback mWorkDoneCallback;
        private final boolean mShowTravelPopup;

        public TravelToAreaTask(DatabaseAgent databaseAgent, Object destinationData, TravelType travelType, WorkDoneCallback workDoneCallback, boolean showTravelPopup) {
            databaseAgent.super();
            this.mDestinationData = destinationData;
            this.mTravelType = travelType;
            this.mWorkDoneCallback = workDoneCallback;
            this.mShowTravelPopup = showTravelPopup;
        }

        @Override
        protected Area doInBackground(DatabaseAdapter adapter) {
            // Only a PVE target names an area; the hood has no name and a neighbor is a player id.
            return mTravelType == TravelType.PVE ? RPGPlusApplication.database().getArea(adapter, (String) mDestinationData) : null;
        }

        @Override
        protected void onPostExecute(Area area) {
            // An unknown PVE area comes back with id 0. The error is logged and a themed alert is
            // shown; no travel starts and the callback does not run.
            if (mTravelType == TravelType.PVE && area.mId == 0) {
                ServerLog.error("", "Attempting to travel to unknown area '" + mDestinationData + "'");
                AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(MapViewActivity.this, R.style.game_theme)).create();
                dialog.setTitle(getString(R.string.intro_map_cant_get_there_title));
                dialog.setMessage(getString(R.string.intro_map_cant_get_there));
                dialog.show();
                return;
            }
            MapModel mapModel = RPGPlusApplication.mapModel();
            // Trace: HOOD while in the hood counts as already there, and so does PVE to an area
            // named A while area A is loaded; NEIGHBOR matches on the loaded neighbor's player id.
            boolean alreadyThere = mTravelType == mapModel.getTravelType()
                    && (mTravelType == TravelType.HOOD
                    || mTravelType == TravelType.PVE && mDestinationData != null && mDestinationData.equals(mapModel.getArea().mName)
                    || mTravelType == TravelType.NEIGHBOR && mDestinationData.equals(mapModel.mNeighborInfo.mNeighbor.mPlayerId));
            if (alreadyThere) {
                // When already there, nothing travels and the callback fires at once.
                if (mWorkDoneCallback != null) {
                    mWorkDoneCallback.onWorkDone();
                }
                return;
            }
            // Set before the collection starts, so onKeyUp and onStop already see a travel in
            // progress; hideTravelToPopup clears it.
            mIsTraveling = true;
            // The loot left on the map is collected before the travel starts.
            runOnUiThread(new ShakeCollector(MapViewActivity.this, new WorkDoneCallback() {
                @Override
                public void onWorkDone() {
                    // The travel is dropped if the stage was destroyed while the collection ran.
                    if (mMapView != null) {
                        travel(mTravelType, mDestinationData, mWorkDoneCallback, mShowTravelPopup);
                    }
                }
            }));
        }
    }

    private class TravelToHoodAndBuyPropertyFromStore implements WorkDoneCallback {
        private final Intent intent;

        public TravelToHoodAndBuyPropertyFromStore(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onWorkDone() {
            // Reads the extras when the hood travel completes; missing values fall back to -1 for
            // the id.
            buyMapObject(intent.getStringExtra(INTENT_EXTRA_ITEM_TYPE), intent.getIntExtra(INTENT_EXTRA_ITEM_ID, -1));
        }
    }

    private class TravelToHoodAndPlacePropertyFromInv implements WorkDoneCallback {
        private final Intent intent;

        public TravelToHoodAndPlacePropertyFromInv(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onWorkDone() {
            placeMapObject(intent.getStringExtra(INTENT_EXTRA_ITEM_TYPE), intent.getIntExtra(INTENT_EXTRA_ITEM_ID, -1),
                    intent.getIntExtra(INTENT_EXTRA_INVENTORY_ID, -1));
        }
    }

    private class TravelToHoodAndShowExpansionDialog implements WorkDoneCallback {

        @Override
        public void onWorkDone() {
            // Uses the same -1,-1 indices that onNewIntent passes when the tile extras are
            // missing.
            ExpansionTile tile = RPGPlusApplication.mapModel().mExpansionMap.getPurchasableTileAt(-1, -1);
			RPGPlusApplication.controller().transitionTo(new ExpansionController(MapViewActivity.this, mMapView.mRenderer), tile);
        }
    }

    private class TravelToOutlandsAndShowExpansionDialog implements WorkDoneCallback {

        @Override
        public void onWorkDone() {
            new ExpansionInProgressDialog().show(getSupportFragmentManager());
        }
    }

	private class StageStopAction implements Runnable {
        @Override
        public void run() {
            // Runs on the renderer queue from onStop; by then the stage may already be null.
            if (mMapView != null) {
                mMapView.pause();
            }
        }
    }

	private class StageTravelAction implements Runnable {
        private final boolean mTravelSuccess;

		StageTravelAction(boolean travelSuccess) {
			mTravelSuccess = travelSuccess;
		}

		@Override
        public void run() {
            // On success the renderer reloads from the map model on its own queue; the HUD is then
            // restored on the UI thread through mHandler.
            if (mTravelSuccess && mMapView != null) {
                mMapView.mRenderer.load(RPGPlusApplication.mapModel());
            } else if (!mTravelSuccess) {
                // A failed travel leaves the input controller it blocked input with.
                RPGPlusApplication.controller().revertToLastState();
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mTravelSuccess) {
                        hideTravelToPopup();
                    } else {
                        enableAllViews(true);
                    }
                    // The map and the HUD take taps again, whichever way the travel ended.
                    unPause();
                }
            });
        }
    }
}
