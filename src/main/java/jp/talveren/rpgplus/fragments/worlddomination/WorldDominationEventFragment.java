/*
 * Builds the events tab: a list backed by WorldDominationEventAdapter, the shared hint text shown
 * in two places, the current event name in upper case, and the guild actions. For a player in a
 * guild, the join and start buttons and their layout are hidden and the guild info layout is
 * shown. Otherwise both buttons open the guild dialog, and the start button also asks for starting
 * tab 1.
 */
package jp.talveren.rpgplus.fragments.worlddomination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.worlddomination.adapters.WorldDominationEventAdapter;
import jp.talveren.rpgplus.models.worlddomination.LocalWorldDominationEventDetails;
import jp.talveren.uilib.button.StyleableButton;

public class WorldDominationEventFragment extends RPGPlusFragment {
    private ListView eventList;
    private WorldDominationEventAdapter adapter;
    public static final int CLOSE_AND_FINISH = 10100;

    private TextView hintTextTop;
    private TextView hintTextBottom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.dialog_content_wd_events, container, false);
        adapter = new WorldDominationEventAdapter(getContext());
        eventList = (ListView) content.findViewById(R.id.wd_event_list);
        eventList.setAdapter(adapter);

        hintTextTop = (TextView) content.findViewById(R.id.wd_hint_text_top);
        hintTextBottom = (TextView) content.findViewById(R.id.wd_hint_text_bottom);
        // Both hint views get the same property text with a leading space.
        hintTextTop.setText(" " + RPGPlusApplication.gameModel().mSharedGameProperties.mWDHintText);
        hintTextBottom.setText(" " + RPGPlusApplication.gameModel().mSharedGameProperties.mWDHintText);

        LocalWorldDominationEventDetails localWde = RPGPlusApplication.gameModel().mWDEventDetails;
        // The name is set only when details, the event and its name are all present; otherwise the
        // layout's default text stays. It is upper-cased in the device locale.
        if (localWde != null && localWde.eventDetails.mEvent != null) {
            String displayName = localWde.eventDetails.mEvent.mDisplayName;
            if (displayName != null) {
                ((TextView) content.findViewById(R.id.event_name)).setText(displayName.toUpperCase(Locale.getDefault()));
            }
        }

        StyleableButton joinGuildButton = (StyleableButton) content.findViewById(R.id.join_guild_button);
        StyleableButton startGuildButton = (StyleableButton) content.findViewById(R.id.start_guild_button);

        // Attach click listeners to the join and start guild buttons.
        if (WorldDominationTabFragment.isInGuild()) {
            // If the user is already in a guild, hide the join/start buttons and show
            // the guild info layout.
            joinGuildButton.setVisibility(View.INVISIBLE);
            // INVISIBLE rather than GONE, so the buttons keep their layout space.
            startGuildButton.setVisibility(View.INVISIBLE);

            ((ViewGroup) content.findViewById(R.id.wd_event_buttons_layout)).setVisibility(View.INVISIBLE);
            ((ViewGroup) content.findViewById(R.id.wd_event_guild_info_layout)).setVisibility(View.VISIBLE);
        } else {
            // Guild membership is checked once, when the view is created. A player who joins a
            // guild later still sees these buttons until the view is rebuilt.
            joinGuildButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showGuildDialog(getContext(), getActivity().getSupportFragmentManager());
                }
            });
            startGuildButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Only the start button passes this extra, so the guild dialog opens on tab 1;
                    // the join button uses the dialog's default.
                    bundle.putInt("jp.talveren.rpgplus.extras.startingTab", 1);
                    DialogHelper.showGuildDialog(getContext(), bundle, getActivity().getSupportFragmentManager());
                }
            });
        }

        return content;
    }
}
