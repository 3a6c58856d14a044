/*
 * Shows a splash tab for an event whose winner decision is pending. A button opens the World
 * Domination dialog, and a countdown to the end of the decision window appears when a winning
 * event was supplied. The event travels through the fragment arguments: the one-argument
 * constructor stores it, onCreate reads it back into the field, and onCreateView uses it, so the
 * field is only set once onCreate has run.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationDialog;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.text.TimerTextView;

public class WelcomeWdDecisionPending extends RPGPlusFragment {

    private WdEvent event;
    private View rootView;

    public WelcomeWdDecisionPending() {
        event = null;
    }

    /**
     * The winning event drives the countdown; it is kept in the arguments, so the fragment the
     * system recreates through the no-argument constructor has it too. Without one no timer shows.
     */
    public WelcomeWdDecisionPending(WdEvent winningEvent) {
        Bundle args = new Bundle();
        args.putSerializable("event", winningEvent);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one written by the constructor; a bundle without it leaves
            // event null, so no timer is set up.
            event = (WdEvent) getArguments().getSerializable("event");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.splash_tab_wd_decision_pending, container, false);

        ((RPGPlusAsyncImageView) rootView.findViewById(R.id.graphic))
                .loadPath(AssetUtils.getWDPath("panel2_WD.jpg"));

        rootView.findViewById(R.id.check_wd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 20 is forwarded as the starting tab to the WorldDominationTabFragment that the
                // dialog hosts.
                WorldDominationDialog wdDialog = new WorldDominationDialog(20);
                wdDialog.show(getActivity().getSupportFragmentManager());
            }
        });

        if (event != null) {
            final RPGPlusTimerTextView timer = (RPGPlusTimerTextView) rootView.findViewById(R.id.timer);
            // The four format arguments are days, hours, minutes and seconds, so a time would read
            // like 1d:05h:03m:09s.
            timer.setTimeFormat("%1$dd:%2$02dh:%3$02dm:%4$02ds");
            timer.setFixedFieldsNum(3);

            // The duration is treated as hours and converted to milliseconds; for example 48 hours
            // gives 48 * 3,600,000 = 172,800,000 ms.
            final long eventDuration = event.mCampaignDuration * 60 * 60 * 1000;
            final long decisionHours = event.mWinnerTimeToDecideHours * 60 * 60 * 1000;

            // The countdown ends after the campaign plus the decision window. With start T, a
            // 48-hour campaign and a 24-hour decision window, the end time is T + 259,200,000 ms.
            long endTime = event.mStartDate.getTime() + eventDuration + decisionHours;
            timer.setEndTime(endTime);
            timer.start(1000);

            timer.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {
                @Override
                public void onTimeUp() {
                    // Stopping the timer and removing the listener keeps the time-up callback from
                    // running again.
                    timer.stop();
                    timer.setOnTimeUpListener(null);
                }
            });
        }

        return rootView;
    }
}
