/*
 * Draws a horizontal timeline of the world domination events that have already started, placing
 * each one on a bar by its year and labelling the bar with year markers. onCreateView derives
 * pixels per year from the roadmap image width, sorts the events by year and adds alternating up
 * and down markers. addYearLabels then adds the year labels and widens the bar when needed.
 * Tapping an event opens a conquest popup with that event's winner, or sends the parent
 * WorldDominationTabFragment to its main tab when the event is the current one. Winners are
 * fetched into the game model only when it has none, and taps while that fetch is pending show a
 * wait dialog.
 */
package jp.talveren.rpgplus.fragments.worlddomination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationWinner;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationWinners;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.worlddomination.dialogs.WorldDominationConquestPopupDialog;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.worlddomination.LocalWorldDominationWinners;

public class WorldDominationTimelineFragment extends RPGPlusFragment {
    
    private RelativeLayout timelineContainer;
    ImageView timelineBar;
    /**
     * Set to the roadmap width divided by 32, so the roadmap spans 32 years.
     */
    private int pixelsPerYear = 0;
    /**
     * Event markers are never drawn before this year.
     */
    private final int yearSpacing = 3;

    private final ArrayList<Integer> yearMarkers = new ArrayList<Integer>();

    private int leftMargin = 0;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.world_domination_timeline_fragment, container, false);
        timelineContainer = (RelativeLayout) view.findViewById(R.id.wd_timeline_bar_container);
        timelineBar = (ImageView) view.findViewById(R.id.wd_time_line);
        
        ImageView roadMap = (ImageView) view.findViewById(R.id.wd_roadmap);
        final int width = roadMap.getLayoutParams().width;
                
        view.findViewById(R.id.wd_roadmap).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the bar to the roadmap width, undoing any widening done by addYearLabels.
                timelineBar.getLayoutParams().width = width;
            }
            
        });
        
        leftMargin = ((RelativeLayout.LayoutParams)timelineBar.getLayoutParams()).leftMargin;
        // Integer division: a 640 px roadmap gives 20 px per year, and a width under 32 gives 0,
        // which stacks every marker at the left margin.
        pixelsPerYear = width / 32;
        
        if (RPGPlusApplication.gameModel().mWdEvents != null && !RPGPlusApplication.gameModel().mWdEvents.isEmpty()) {
        
            List<WdEvent> wow =new ArrayList<WdEvent>(); 
            wow.addAll(RPGPlusApplication.gameModel().mWdEvents.values());
            Collections.sort(wow, new Comparator<WdEvent>() {

                @Override
                public int compare(WdEvent lhs, WdEvent rhs) {
                    // Sorts ascending by year.
                    return lhs.mYear - rhs.mYear;
                }
                
            });
            
            
            int count = 0;
            for (WdEvent event : wow) {
                // Events that start after the current game time are left off. count advances only
                // for shown events, so the up and down layouts alternate among them.
                if (event.mStartDate.getTime() > RPGPlusApplication.time().getCurrentTimeInMillis()) continue;
                 final View evView = inflater.inflate(count % 2 == 0 ? R.layout.worlddomination_timeline_event_up : R.layout.worlddomination_timeline_event_down, null, false);
                 ((TextView) evView.findViewById(R.id.wd_event_text)).setText(event.mDisplayName); 
                 evView.findViewById(R.id.wd_timeline_event_anchor).setTag(event);
                 evView.findViewById(R.id.wd_timeline_event_anchor).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        WdEvent evt = (WdEvent)v.getTag();
                        if (!winnersLoaded) {
                            WaitDialog.show(getActivity());
                        }
                        else {
                            LocalWorldDominationWinners mWinners = RPGPlusApplication.gameModel().mWDWinners;
                            if (mWinners != null && !mWinners.getWinners().isEmpty()) {
                                List<WorldDominationWinner> winners = RPGPlusApplication.gameModel().mWDWinners.getWinners(); 
                                WorldDominationWinner winner = null;
                                for (WorldDominationWinner win : winners) {
                                    // When several winners share the event id the last one is
                                    // kept; with no match, winner stays null and is passed to the
                                    // popup as null.
                                    if (win.mEventId == evt.mEventId) {
                                        winner = win;
                                    }
                                }
                                
                                // check if this is the current event
                                if (evt.mEventId == RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent.mEventId) {
                                    returnToMainTab();
                                }
                                else new WorldDominationConquestPopupDialog(evt, winner).show(getActivity().getSupportFragmentManager());
                            }
                            else returnToMainTab();
                        }
                    }

                     
                 });
                 
                 timelineContainer.addView(evView);
                 RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)evView.getLayoutParams();
                 
                 // Measuring with unspecified specs gives the natural width, which is used to
                 // centre the marker on its year.
                 evView.measure(0, 0);

                 // Centres the marker on its year, with years below 3 drawn at year 3. Year 10 at
                 // 20 px per year, with left margin 30 and width 40, gives 9*20 + 30 - 20 + 1 =
                 // 191.
                 params.setMargins((Math.max(yearSpacing, event.mYear) - 1) * pixelsPerYear + leftMargin - evView.getMeasuredWidth() / 2 + 1, 0, 0, 0);
                 
                 ++count;
            }
        }
        
        addYearLabels(inflater);
        
        // Winners are fetched only when the model has none; winnersLoaded is false until the fetch
        // finishes, so taps show the wait dialog meanwhile.
        if (RPGPlusApplication.gameModel().mWDWinners == null) {
            winnersLoaded = false;
            new MapCommand("get_wd_winners", "worlddomination.worlddomination", null, Command.SYNCHRONOUS, null, new CommandProtocol() {

                @Override
                public void onCommandSuccess(CommandResponse response) {
                    // Skipped when the fragment is detached, in which case winnersLoaded stays
                    // false on this instance.
                    if (getActivity() != null) {
                        RPGPlusApplication.gameModel().mWDWinners = new LocalWorldDominationWinners((WorldDominationWinners) response.mReturnValue);
                        winnersLoaded = true;
                        WaitDialog.close();
                    }
                }

                @Override
                public void onCommandError(CommandResponse response, String errorMessage, String responseType) {
                    // On error winnersLoaded still becomes true, and later taps go to the main tab
                    // because the model holds no winners.
                    if (getActivity() != null) {
                        winnersLoaded = true;
                        WaitDialog.close();
                    }
                }
            });
        }
        return view;
    }
    
    /**
     * True unless a winners fetch started by onCreateView is still pending.
     */
    boolean winnersLoaded = true;
    
    /**
     * Assumes the parent fragment is a WorldDominationTabFragment; the cast throws otherwise.
     */
    final void returnToMainTab(){
        ((WorldDominationTabFragment)getParentFragment()).goToMainTab();
        
    }
    
    /**
     * Markers are years 1, 15 and 25, then every 10 years past 25 until the latest event year is
     * reached; a latest year of 42 adds 35 and 45.
     */
    private void addYearLabels(LayoutInflater inflater) {
        yearMarkers.add(1);
        yearMarkers.add(15);
        yearMarkers.add(25);
        int max = 0;
        for (WdEvent event : RPGPlusApplication.gameModel().mWdEvents.values()) {
            max = event.mYear > max ? event.mYear : max;
        }
        int templatePrevYearTime = 25;
        while (templatePrevYearTime < max) {
            templatePrevYearTime += 10;
            yearMarkers.add(templatePrevYearTime);
        }
        
        // If the last marker lies past the end of the bar, the bar grows to five years beyond it.
        // For example, last marker 45 at 20 px per year with left margin 30 gives 50*20 + 30 =
        // 1,030 px.
        if (timelineBar.getLayoutParams().width < (templatePrevYearTime * pixelsPerYear + leftMargin)) {
            timelineBar.getLayoutParams().width = (templatePrevYearTime + 5) * pixelsPerYear + leftMargin;
        }
        
        for (int yearTime : yearMarkers) {
            View yearContainer = inflater.inflate(R.layout.worlddomination_timeline_year_container, null, false);
            ((TextView) yearContainer.findViewById(R.id.wd_year_label)).setText("YEAR " + Integer.toString(yearTime));
            timelineContainer.addView(yearContainer);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)yearContainer.getLayoutParams();
            
            yearContainer.measure(0, 0);

            // Centred like the event markers but without the year-3 floor, so the year 1 label is
            // centred at the bar's left margin.
            params.setMargins((yearTime - 1) * pixelsPerYear + leftMargin - yearContainer.getMeasuredWidth() / 2 + 1, 0, 0, 0);
        }
    }
    
}
