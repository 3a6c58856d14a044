/*
 * Builds the welcome card for the end of a WD event: a banner image plus a text naming the
 * previous event. Tapping the banner opens the campaign result dialog.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationCampaignResult;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.worlddomination.dialogs.WorldDominationCampaignResultDialog;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class WelcomeWDEventEndFragment extends RPGPlusFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RPGPlusAsyncImageView banner;
        View view = inflater.inflate(R.layout.welcome_wd_event_end, container, false);
        // Shown as it is when there is no campaign result popup or when its previous event id is
        // not in mWdEvents. Otherwise the event's upper-cased display name is formatted into it.
        String format = getString(R.string.wd_result_banner_formated);
        WorldDominationCampaignResult popup = RPGPlusApplication.gameModel().mStartupPopups.mCampaignResult;

        if (popup != null) {
            WdEvent event = RPGPlusApplication.gameModel().mWdEvents.get(popup.mPreviousEventId);
            if (event != null) {
                // Locale.US keeps the upper-casing the same whatever the device language, for
                // example for the letter i, which Turkish rules upper-case differently.
                String formatted = String.format(format, event.mDisplayName.toUpperCase(Locale.US));
                format = formatted;
            }
        }
        ((TextView) view.findViewById(R.id.welcome_wd_event_banner_text)).setText(format);


        banner = ((RPGPlusAsyncImageView) view.findViewById(R.id.welcome_wd_event_banner));
        banner.loadPath(AssetUtils.getWDPath("panel_worldDom.png"));
        view.findViewById(R.id.welcome_wd_event_banner).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WorldDominationCampaignResultDialog dialog = new WorldDominationCampaignResultDialog();
                // Uses the activity's support FragmentManager, so the fragment must still be
                // attached to an activity when the banner is tapped.
                dialog.show(getActivity().getSupportFragmentManager());
            }
        });

        return view;
    }
}
