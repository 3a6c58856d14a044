package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGuild;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;

/**
 * Dialog that lists the guild controlling each country.
 */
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
     * The list is kept as passed, so changes made to it by the caller show in the dialog.
     */
    public WinnersListDialog(ArrayList<WorldDominationGuild> winners) {
        super();
        this.winners = winners;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.world_domination_winner_list, container, false);

        ListView listview = (ListView) view.findViewById(R.id.listview);
        listview.setAdapter(new WinnersListDialog$WinnersAdapter(this, getContext(), R.layout.world_domination_winner_row, winners));

        return view;
    }
}
