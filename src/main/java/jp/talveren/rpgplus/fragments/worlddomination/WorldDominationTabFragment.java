/*
 * Hosts the world domination screen as a tab host whose set of tabs depends on whether the
 * player's guild is in an active event. onCreateView reads the event details from the shared game
 * model, derives the event start and end dates, asks the model to reload the event, builds the
 * tabs through setupTabs and starts a countdown through updateEventStatus. Static state is shared
 * by all instances and read from outside: the last refresh time, one CommandProtocol and the
 * isActive flag. updateEventTabs rebuilds the tabs when the stored phase no longer matches the
 * event. onResume and onPause post and remove a delayed message on a handler bound to this
 * fragment, and onDestroy releases both the protocol and the handler.
 */
package jp.talveren.rpgplus.fragments.worlddomination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.Date;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.worlddomination.Event;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarDetails;
import jp.talveren.rpgplus.fragments.RPGPlusTabFragment;
import jp.talveren.rpgplus.fragments.worlddomination.dialogs.WorldDominationInfoDialog;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.worlddomination.LocalWorldDominationEventDetails;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.common.CustomFragmentTabHost;
import jp.talveren.uilib.text.AutoResizeTextView;
import jp.talveren.uilib.text.TimerTextView;

import unnamed.WorldDominationEventPhase;
import unnamed.WorldDominationTabHandler;

/**
 * Root fragment for all world domination features
 */
public class WorldDominationTabFragment extends RPGPlusTabFragment {

    @SuppressWarnings("unused")
    private static final String TAG = WorldDominationTabFragment.class.getSimpleName();
    
    /**
     * Read once when the class is initialized, so the game model and its shared properties must
     * already be loaded before this class is first used; later changes to that property are not
     * seen here.
     */
    private static final int eventRefreshTime = RPGPlusApplication.gameModel().mSharedGameProperties.mWdEventDialogRefreshTime;
    /**
     * Shared by every instance; it stays 0 until setLastRefreshTime stores a value.
     */
    private static long lastRefreshTime = 0;
    /**
     * Created by the first onCreateView that finds it null and cleared in onDestroy, so all
     * instances reuse one protocol object while it exists.
     */
    private static CommandProtocol refreshProtocol;
    
    public static long getLastRefreshTime() {
        return lastRefreshTime;
    }
    
    /**
     * Returns the stored value so a caller can assign it and use it in one expression.
     */
    public static long setLastRefreshTime(long time) {
        lastRefreshTime = time;
        return time;
    }
    
    public static int getEventRefreshTime() {
        return eventRefreshTime;
    }
    
    public static CommandProtocol getRefreshProtocol() {
        return refreshProtocol;
    }
    
    /**
     * True between onResume and onPause; it is static, so with two instances the most recent
     * lifecycle call decides the value.
     */
    public static boolean isActive = false;
    
    /**
     * Acts only for players in a guild. The tabs are rebuilt when the event became active while
     * the fragment shows the before-event tabs, or ended while it shows the during-event tabs.
     * Otherwise only the visibility of the war list tab and the points label are refreshed.
     */
    public static void updateEventTabs(WorldDominationTabFragment wdfrag) {
        boolean inGuild = isInGuild();
        if (inGuild) {
            LocalWorldDominationEventDetails mEventDetails = RPGPlusApplication.gameModel().mWDEventDetails;
            if (mEventDetails != null && mEventDetails.eventDetails != null && inGuild) {
                boolean eventActive = mEventDetails.isEventActive(); 
                boolean warActive = mEventDetails.eventDetails.mRecentBattle != null && mEventDetails.isWarActive();
                if ((eventActive && wdfrag.phase == WorldDominationEventPhase.BeforeEvent) || 
                        (!eventActive && wdfrag.phase == WorldDominationEventPhase.DuringEvent)){
                    if (wdfrag.mTabHost != null) {
                        // Resets to the first tab and sets startingTab to 0 before setupTabs runs,
                        // so a rebuilt before-event layout lands on index 1 and a rebuilt
                        // during-event layout on index 0.
                        wdfrag.mTabHost.setCurrentTab(0);
                        wdfrag.mTabHost.clearAllTabs();
                        wdfrag.startingTab = 0;
                        wdfrag.setupTabs();
                    }
                }
                if (eventActive) {
                    // the war list tab is only shown while a war with a recent battle is active
                    if (warActive) {
                        // Index 1 is the war list only in the during-event layout, which is why
                        // this is done only under eventActive.
                        wdfrag.mTabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.VISIBLE);
                    }
                    else {
                        wdfrag.mTabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.GONE);
                    }
                }
            }
            // Reads the fragment's own eventDetails snapshot, not the model field read above, to
            // refresh the points label.
            if (wdfrag.eventDetails != null && wdfrag.eventDetails.eventDetails != null && wdfrag.eventDetails.eventDetails.mWDGuild != null) {
                ((AutoResizeTextView) wdfrag.rootView.findViewById(R.id.conquered_allies)).setText(
                        Integer.toString(wdfrag.eventDetails.eventDetails.mWDGuild.mWDPoints));
            }
        }
    }

    /**
     * Serializes the params to JSON text with the application's object mapper. Any serialization
     * failure is printed and null is returned.
     */
    public static String getMd5StringForParams(ParamsMap params) {
        String md5String = null;
        try {
            md5String = RPGPlusApplication.getObjectMapper().writeValueAsString(params);
        }
        catch (JsonGenerationException e) {
            e.printStackTrace();
        }
        catch (JsonMappingException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return md5String;
    }
    
    /**
     * Counts as being in a guild only when the model holds a guild whose member list is not null.
     */
    public static boolean isInGuild(){
    	return RPGPlusApplication.gameModel().mGuild != null && RPGPlusApplication.gameModel().mGuild.mGuildMembers != null; 
    }
    
    private View rootView;
    
    TextView statusText;
    RPGPlusTimerTextView timerText;
    
    private LocalWorldDominationEventDetails eventDetails;
    private Date startDate;
    private Date endDate;
    
    /**
     * Records which tab layout setupTabs built last; updateEventTabs compares it with the live
     * event state to decide whether to rebuild.
     */
    private WorldDominationEventPhase phase;
    
    private WorldDominationTabHandler refreshHandler;
    
    /**
     * Holds either one of the *_TAB request codes or a raw tab index; setupTabs turns the codes
     * into indices for the layout it builds.
     */
    private int startingTab = 0;
    
    /**
     * These are request codes, not tab indices: the tab each one names sits at a different index
     * in the before-event and during-event layouts.
     */
    public static final int REWARD_TAB = 10;
    public static final int CONQUEST_TAB = 20;
    public static final int TIMELINE_TAB = 30;
    
    public WorldDominationTabFragment(){}
    
    public WorldDominationTabFragment(int startingTab){
        this.startingTab = startingTab;
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        rootView = inflater.inflate(R.layout.tab_view_layout, container, false);
        mTabHost = (CustomFragmentTabHost) rootView.findViewById(android.R.id.tabhost);
        mChildFragmentManager = getChildFragmentManager();
        
        rootView.findViewById(R.id.info_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WorldDominationInfoDialog().show(getFragmentManager());
            }        
        });
        
        // Bound to this fragment; onResume posts message 333 to it, onPause removes it and
        // onDestroy detaches the handler.
        refreshHandler = new WorldDominationTabHandler(this);
        
        // Instruct the model to reload the current world domination 
        // event unless a load is already in progress
        if (RPGPlusApplication.gameModel().mLoadingStatus != WorldDominationStatus.LOADING_EVENT &&
            RPGPlusApplication.gameModel().mWDEventDetails != null) {
            // The status is set before the reload call, so another fragment created meanwhile sees
            // LOADING_EVENT and skips a second reload. refreshProtocol's callbacks and onPause set
            // it back to IDLE.
            RPGPlusApplication.gameModel().mLoadingStatus = WorldDominationStatus.LOADING_EVENT;
            RPGPlusApplication.gameModel().mWDEventDetails.reloadWorldDominationEvent();
        }
        
        statusText = (TextView) rootView.findViewById(R.id.wd_header_middle_text);
        timerText = (RPGPlusTimerTextView) rootView.findViewById(R.id.wd_event_timer_view);

        eventDetails = RPGPlusApplication.gameModel().mWDEventDetails;
        
        if (eventDetails != null && eventDetails.eventDetails != null) {
            Event event = eventDetails.eventDetails.mEvent;
            if (event != null) {
                startDate = event.mStartDate;
                if (startDate != null) {
                    // mCampaignDuration is treated as hours: 48 becomes 48 * 3,600,000 =
                    // 172,800,000 ms, added to the start time.
                    long durationMillis = event.mCampaignDuration * 60 * 60 * 1000; 
                    endDate = new Date(durationMillis + startDate.getTime());
                }                
            }

            if (eventDetails.eventDetails.mWDGuild != null) {
                ((AutoResizeTextView) rootView.findViewById(R.id.conquered_allies)).setText(
                        Integer.toString(eventDetails.eventDetails.mWDGuild.mWDPoints));
            }
        }
        
        // Must run after startDate and endDate are set, because it picks the countdown from them.
        updateEventStatus();
        
        // setupTabs relies on mTabHost and mChildFragmentManager being assigned above.
        setupTabs();
        
        if (refreshProtocol == null) {
            // Both callbacks return the model to IDLE. On success, the returned war details
            // replace the model's recent battle, which updateEventTabs and setupTabs use to decide
            // whether the war list tab is shown.
            refreshProtocol = new CommandProtocol() {
                @Override
                public void onCommandSuccess(CommandResponse response) {
                    RPGPlusApplication.gameModel().mLoadingStatus = WorldDominationStatus.IDLE;
                    if (response != null) {
                        RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mRecentBattle = (WorldDominationGVGWarDetails) response.mReturnValue;
                    }
                }
                
                @Override
                public void onCommandError(CommandResponse response, String errorMessage, String responseType) {
                    RPGPlusApplication.gameModel().mLoadingStatus = WorldDominationStatus.IDLE;
                }
                
            };
        }
        
        return rootView;
    }
    
    /**
     * With an active event and guild membership it builds five tabs: main, war list, leaders,
     * conquest and rewards. Otherwise it builds four: conquest, event, rewards and timeline. It
     * records the phase and turns startingTab into an index. During the event the war list tab is
     * hidden unless a recent battle exists and a war is active; showing it also sets the
     * wdShouldShowWarResult preference.
     */
    private void setupTabs() {
        mTabHost.setup(getActivity(), mChildFragmentManager, android.R.id.tabcontent);
        boolean inGuild = isInGuild();
        
        if (eventDetails != null && eventDetails.eventDetails != null && eventDetails.isEventActive() && inGuild){
            phase = WorldDominationEventPhase.DuringEvent;
            addTab(getString(R.string.world_domination_tab_10), R.id.tabicon_backdrop, R.layout.tab_indicator, WorldDominationMainFragment.class);
            addTab(getString(R.string.world_domination_tab_11), R.id.tabicon_backdrop, R.layout.tab_indicator, WorldDominationWarListFragment.class);
            addTab(getString(R.string.world_domination_tab_13), R.id.tabicon_backdrop, R.layout.tab_indicator, WorldDominationLeadersFragment.class);
            addTab(getString(R.string.world_domination_tab_12), R.id.tabicon_backdrop, R.layout.tab_indicator, WorldDominationConquestFragment.class);
            addTab(getString(R.string.world_domination_tab_16), R.id.tabicon_backdrop, R.layout.tab_indicator, WorldDominationRewardsFragment.class);
            boolean warActive = eventDetails.eventDetails.mRecentBattle != null && eventDetails.isWarActive();
            if (warActive){
                mTabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.VISIBLE);
                RPGPlusApplication.getSharedPreferences().edit().putBoolean("wdShouldShowWarResult", true).commit();
            }
            else{
                mTabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.GONE);
            }
            
            // The during-event layout has no timeline tab, so TIMELINE_TAB falls back to the main
            // tab at 0; any other value is used as an index unchanged.
            if (startingTab == REWARD_TAB) startingTab = 4;
            else if (startingTab == CONQUEST_TAB) startingTab = 3;
            else if (startingTab == TIMELINE_TAB) startingTab = 0;
            
            
        }
        else{
            phase = WorldDominationEventPhase.BeforeEvent;
            addTab(getString(R.string.world_domination_tab_12), R.id.tabicon_backdrop, R.layout.tab_indicator, WorldDominationConquestFragment.class);
            addTab(getString(R.string.world_domination_tab_14), R.id.tabicon_backdrop, R.layout.tab_indicator, WorldDominationEventFragment.class);
            addTab(getString(R.string.world_domination_tab_16), R.id.tabicon_backdrop, R.layout.tab_indicator, WorldDominationRewardsFragment.class);
            addTab(getString(R.string.world_domination_tab_17), R.id.tabicon_backdrop, R.layout.tab_indicator, WorldDominationTimelineFragment.class);
            
            if (startingTab == REWARD_TAB) startingTab = 2;
            else if (startingTab == CONQUEST_TAB) startingTab = 0;
            else if (startingTab == TIMELINE_TAB) startingTab = 3;
            else startingTab = 1;
        }
        
        // Jump to right tab
        mTabHost.setCurrentTab(startingTab);
        
    }
    
    public void goToMainTab(){
        mTabHost.setCurrentTab(0);
    }
    
    @Override
    public void onResume(){
        super.onResume();
        // Message 333 is posted after one second and removed in onPause, so it can only fire while
        // the fragment is resumed.
        refreshHandler.sendEmptyMessageDelayed(333, 1000);
        isActive = true;
    }
    
    @Override
    public void onPause(){
        super.onPause();
        refreshHandler.removeMessages(333);
        
        // reset loading status on pause
        if(RPGPlusApplication.gameModel().mLoadingStatus != WorldDominationStatus.IDLE) {
            RPGPlusApplication.gameModel().mLoadingStatus = WorldDominationStatus.IDLE;
        }

        isActive = false;
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Dropping the shared protocol makes the next onCreateView create a new one.
        refreshProtocol = null;
        refreshHandler.detach();
    }
    
    /**
     * Uses the current game time to choose a countdown to the start, a countdown to the end, or no
     * countdown. For example, a time between start and end shows the during-event text with a
     * timer to endDate.
     */
    final void updateEventStatus() {
        Date currentDate = new Date(RPGPlusApplication.time().getCurrentTimeInMillis());
        
        // Determine the correct countdown, if any, to display
        boolean considersEventAfterStart = startDate != null && currentDate.before(startDate);
        boolean considersEventAfterEnd = endDate != null && currentDate.before(endDate);
        // Checked in order; a null startDate skips straight to the end-date test.
        if (considersEventAfterStart) {
            // The event hasn't started yet
            statusText.setText(R.string.world_domination_before_event);
            startCountdown(startDate.getTime());
        }
        else if (considersEventAfterEnd) {
            // The event has started but hasn't ended yet
            statusText.setText(R.string.world_domination_during_event);
            startCountdown(endDate.getTime());
        }
        else {
            // The event has ended; the "during event" text is still shown
            statusText.setText(R.string.world_domination_during_event);
        }
    }
    
    private void startCountdown(long endMillis) {
        // The arguments are days, hours, minutes and seconds, so the timer reads for example
        // 1d:04h:05m:09s.
        timerText.setTimeFormat("%1$dd:%2$02dh:%3$02dm:%4$02ds");
        timerText.setFixedFieldsNum(3);
        timerText.setEndTime(endMillis);
        // Ticks every 1000 ms toward endMillis.
        timerText.start(1000);
        timerText.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {
            @Override
            public void onTimeUp() {
                timerText.stop();
                GameModel.mWdUpdateUI = true;
                // The listener is cleared before updateEventStatus runs, so it cannot fire again
                // once the event has ended and no new countdown starts. A new countdown installs
                // its own listener.
                timerText.setOnTimeUpListener(null);
                updateEventStatus();
            }
        });
    }
    
}
