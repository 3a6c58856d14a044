/*
 * Dialog fragment that lists world domination winners, one row per guild. The winner list is fixed
 * at construction, either as the caller's list or as an empty one. onCreateView inflates the
 * dialog layout and hands that list to a WinnersAdapter on the list view. The adapter inflates a
 * row only when the list view has none to recycle and keeps the child views it looked up in a
 * holder stored in the row's tag. It then sets the country and guild names from the guild at that
 * position.
 */
package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGuild;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.uilib.image.AsyncImageView;

import unnamed.WinnersViewHolder;

public class WinnersListDialog extends RPGPlusDialogFragment {

    private final ArrayList<WorldDominationGuild> winners;

    /**
     * This constructor starts with an empty winner list, which the adapter then gets as its data.
     */
    public WinnersListDialog() {
        super();
        winners = new ArrayList<WorldDominationGuild>();
    }

    /**
     * Keeps the caller's list itself, and the adapter built in onCreateView reads from it.
     */
    public WinnersListDialog(ArrayList<WorldDominationGuild> winners) {
        super();
        this.winners = winners;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.world_domination_winner_list, container, false);

        ListView listview = (ListView) view.findViewById(R.id.listview);
        // The adapter gets this dialog, the fragment's context and the row layout id along with
        // the winner list.
        listview.setAdapter(new WinnersAdapter(this, getContext(), R.layout.world_domination_winner_row, winners));

        return view;
    }

    /**
     * Class that will tie a list of all country control winners to a list view
     */
    public static class WinnersAdapter extends ArrayAdapter<WorldDominationGuild> {

        final WinnersListDialog dialog;
        private final LayoutInflater inflater;

        /**
         * The layout id goes to ArrayAdapter, but getView inflates the winner row layout itself,
         * using the inflater service taken from the given context.
         */
        public WinnersAdapter(WinnersListDialog dialog, Context context, int textViewResourceId, List<WorldDominationGuild> winners) {
            super(context, textViewResourceId, winners);
            this.dialog = dialog;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            WinnersViewHolder holder;

            // A new row has its four child views looked up once and stored as a holder in its tag,
            // while a recycled row reuses that holder, so findViewById is not repeated.
            if (row == null) {
                row = inflater.inflate(R.layout.world_domination_winner_row, null);
                holder = new WinnersViewHolder(this, null);
                holder.flag = (AsyncImageView) row.findViewById(R.id.flag);
                holder.countryName = (TextView)row.findViewById(R.id.country_heading);
                holder.guildIcon = (AsyncImageView) row.findViewById(R.id.guild_icon);
                holder.guildName = (TextView)row.findViewById(R.id.guild_name);
                row.setTag(holder);
            } else {
                holder = (WinnersViewHolder) row.getTag();
            }

            WorldDominationGuild guild = getItem(position);

            holder.countryName.setText(guild.mCountryName);
            holder.guildName.setText(guild.mGuildName);

            return row;
        }
    }
}
