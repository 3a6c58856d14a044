/*
 * Builds a welcome splash card about joining a guild for the current event. It fills the title
 * with the event's display name, loads the panel image, hides the join-button holder when the
 * player is already in a guild, and opens the join-guild dialog when the graphic is tapped.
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
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationTabFragment;
import jp.talveren.rpgplus.fragments.worlddomination.dialogs.WorldDominationJoinGuildDialog;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class WelcomeWDJoinGuildFragment extends RPGPlusFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.splash_card_join_guild, container, false);

        // The name is read through mWDEventDetails.eventDetails.mEvent without null checks, so
        // event details must already be loaded before this view is built. Upper-casing with
        // Locale.US keeps the result the same whatever the device locale is.
        String startingTabText = String.format(getString(R.string.you_must_join_a_guild_to_participate_in_c),
                RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent.mDisplayName.toUpperCase(Locale.US));
        ((TextView) rootView.findViewById(R.id.title)).setText(startingTabText);

        ((RPGPlusAsyncImageView) rootView.findViewById(R.id.graphic))
                .loadPath(AssetUtils.getWDPath("panel_worldDom.png"));

        // Only the button holder is hidden; the graphic's click listener below is attached whether
        // or not the player is in a guild.
        if (WorldDominationTabFragment.isInGuild()) {
            rootView.findViewById(R.id.join_guild_button_holder).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.graphic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WorldDominationJoinGuildDialog().show(getActivity().getSupportFragmentManager());
            }
        });

        return rootView;
    }
}
