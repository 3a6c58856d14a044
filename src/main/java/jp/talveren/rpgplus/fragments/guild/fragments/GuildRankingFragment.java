/*
 * Switches one list between two rankings: the weekly tab asks the server and fills the list when
 * onCommandSuccess arrives, while the in-depth tab reads the member list the parent
 * GuildTabFragment has already loaded. selectTab hides the top-three labels on each switch, and
 * only a successful point ranking shows them again. getRankingItems joins the server's ranking
 * rows to members by player id and sorts them; it is static and touches no view, so it can be run
 * on its own.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.data.json.guild.GuildPointRank;
import jp.talveren.rpgplus.data.json.guild.GuildRankings;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.guild.adapters.GuildDonationRankAdapter;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

/**
 * Guild rankings tab. The weekly tab lists the members by the guild goal points the server ranks
 * them by ("get_guild_point_ranking"), with the top three named above the list; the in-depth tab
 * lists the members of the loaded guild with their donations.
 */
public class GuildRankingFragment extends RPGPlusFragment implements View.OnClickListener, CommandProtocol {

    /**
     * One row of the weekly ranking: a guild member and the points the member earned.
     */
    public static class GuildRankingItem {
        public final GuildMember mMember;
        public final int mPointAmount;

        public GuildRankingItem(GuildMember member, int pointAmount) {
            mMember = member;
            mPointAmount = pointAmount;
        }
    }

    private View rootView;
    private ListView listView;
    /**
     * The first, second and third place labels, in that order; index i shows the member at rank i
     * + 1.
     */
    private TextView[] topRanks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guilds, container, false);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        topRanks = new TextView[]{(TextView) rootView.findViewById(R.id.first_rank),
                (TextView) rootView.findViewById(R.id.second_rank), (TextView) rootView.findViewById(R.id.third_rank)};
        rootView.findViewById(R.id.weekly_rankings).setOnClickListener(this);
        rootView.findViewById(R.id.indepth_rankings).setOnClickListener(this);
        // The weekly tab is the one shown first, so the first request goes out as soon as the view
        // exists.
        showWeeklyRankings();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weekly_rankings:
                showWeeklyRankings();
                break;
            case R.id.indepth_rankings:
                showDonationRankings();
                break;
        }
    }

    /**
     * Selects the weekly tab and asks the server for the point ranking; the list fills when it
     * answers.
     */
    void showWeeklyRankings() {
        selectTab(true);
        // The previous tab's adapter is replaced at once, before the server answers.
        listView.setAdapter(new GuildPointRankAdapter(null));
        WaitDialog.show(getActivity());
        // No parameters are sent; the answer arrives in onCommandSuccess or onCommandError on this
        // fragment.
        new MapCommand(CommandProtocol.GUILD_GET_POINT_RANKING, "guildgoals.guildgoals", null, Command.SYNCHRONOUS, null, this);
    }

    /**
     * Selects the in-depth tab and lists the loaded guild's members with their donations.
     */
    void showDonationRankings() {
        selectTab(false);
        GuildTabFragment tabFragment = (GuildTabFragment) getParentFragment();
        // Without a parent tab or a loaded guild, the adapter is given null instead of a member
        // list.
        List<GuildMember> members = tabFragment != null && tabFragment.mGuildLoad != null ? tabFragment.mGuildLoad.mGuildMembers : null;
        listView.setAdapter(new GuildDonationRankAdapter(members));
    }

    private void selectTab(boolean weekly) {
        rootView.findViewById(R.id.weekly_rankings_tab_text).setVisibility(weekly ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.indepth_rankings_tab_text).setVisibility(weekly ? View.GONE : View.VISIBLE);
        // Hidden on every switch, so names from an earlier weekly answer never stay up on the
        // in-depth tab.
        for (TextView rank : topRanks) {
            rank.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        WaitDialog.close();
        // The answer can arrive after the fragment has left its activity; then no view is touched.
        if (getActivity() == null) {
            return;
        }
        List<GuildRankingItem> items = getRankingItems((GuildRankings) response.mReturnValue);
        listView.setAdapter(new GuildPointRankAdapter(items));
        // Fills at most three labels; with two members only first and second are shown, and the
        // third stays hidden from selectTab.
        for (int i = 0; i < topRanks.length && i < items.size(); i++) {
            topRanks[i].setText(items.get(i).mMember.mUsername);
            topRanks[i].setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommandError(CommandResponse response, String errorMessage, String logMessage) {
        WaitDialog.close();
        if (getActivity() != null) {
            // A null or empty server message falls back to the generic server error text.
            new ErrorDialogFragment(errorMessage != null && errorMessage.length() > 0 ? errorMessage
                    : getString(R.string.command_misc_server_error)).show(getFragmentManager());
        }
    }

    /**
     * Joins each ranking row to its member by player id, highest points first; rows of players
     * who are no longer members are left out.
     */
    static List<GuildRankingItem> getRankingItems(GuildRankings rankings) {
        List<GuildRankingItem> items = new ArrayList<GuildRankingItem>();
        // Any missing part of the answer yields an empty list, so the tab shows no rows and no top
        // names.
        if (rankings == null || rankings.mRanking == null || rankings.mMembers == null) {
            return items;
        }
        // Members by player id; if an id appears twice, the later member wins.
        Map<String, GuildMember> members = new HashMap<String, GuildMember>();
        for (GuildMember member : rankings.mMembers) {
            members.put(member.mPlayerID, member);
        }
        for (GuildPointRank rank : rankings.mRanking) {
            GuildMember member = members.get(rank.mPlayerId);
            if (member != null) {
                items.add(new GuildRankingItem(member, rank.mPoint));
            }
        }
        Collections.sort(items, new Comparator<GuildRankingItem>() {
            @Override
            public int compare(GuildRankingItem a, GuildRankingItem b) {
                // Descending by points: a = 50 and b = 30 gives -1, so a comes first; equal points
                // compare as 0 and, since Collections.sort is stable, keep the server's order.
                return b.mPointAmount < a.mPointAmount ? -1 : (b.mPointAmount == a.mPointAmount ? 0 : 1);
            }
        });
        return items;
    }
}
