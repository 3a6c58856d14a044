/*
 * List adapter for the player's referrals, drawing each one as a mafia mob row with a name, a
 * level and an invite button. Rows for players whose ids are in invitedIds get no button. Clicking
 * a button shows the wait dialog and sends a send_neighbor_request command with that player's
 * invite code. NeighborRequestCallback then changes the button and adds the id to invitedIds, so
 * the row stays without a button when it is bound again.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.json.ClientPlayer;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.mafia.MafiaListViewHolder;
import jp.talveren.rpgplus.fragments.referral.MyReferralsFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;

public final class MyReferralsAdapter extends BaseAdapter implements View.OnClickListener {
    final MyReferralsFragment fragment;
    private final LayoutInflater inflater;
    private final Context context;
    private final List<ClientPlayer> players;
    final List<String> invitedIds;

    public MyReferralsAdapter(MyReferralsFragment myReferralsFragment, Context context, List<ClientPlayer> players, List<ClientPlayer> invitedPlayers) {
        fragment = myReferralsFragment;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.players = players;
        // Ids are copied once here, so later changes to the invited list are not seen; a player
        // invited from this list is added by the request's callback.
        this.invitedIds = new ArrayList<>();
        for(ClientPlayer invitedPlayer : invitedPlayers) {
            this.invitedIds.add(invitedPlayer.mId);
        }
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, giving a count of 0.
        return players != null ? players.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return getPlayer(i);
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MafiaListViewHolder listViewHolder = null;
        // A row is inflated only when no view is recycled; a recycled view brings along the
        // MafiaListViewHolder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mafia_mob_list_item, parent, false);
            listViewHolder = new MafiaListViewHolder(convertView);
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (MafiaListViewHolder) convertView.getTag();
        }

        ClientPlayer player = getPlayer(position);
        // The shared row layout has a remove button, which this list always hides.
        listViewHolder.mRemoveButton.setVisibility(View.GONE);
        if (!invitedIds.contains(player.mId)) {
            listViewHolder.mVisitButton.setVisibility(View.VISIBLE);
            listViewHolder.mVisitButton.setText(R.string.string_7f08012a);
            listViewHolder.mVisitButton.setOnClickListener(this);
            // The position goes into the button's tag, and onClick and the callback read it back
            // to find the player. It is set on every bind because a recycled button would
            // otherwise still hold the old row's position.
            listViewHolder.mVisitButton.setTag(Integer.valueOf(position));
        } else {
            listViewHolder.mVisitButton.setVisibility(View.GONE);
        }
        listViewHolder.mMobName.setText(player.mUsername);
        listViewHolder.mMobLevel.setText(Integer.toString(player.mLevel));
        return convertView;
    }

    @Override
    public final void onClick(View view) {
        // NeighborRequestCallback closes this wait dialog on both success and error.
        WaitDialog.show(context);
        ClientPlayer player = getPlayer((Integer) view.getTag());
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("invite_code", player.mInviteCode);
        // The clicked view goes to the callback so that this button can be changed once the server
        // answers.
        new MapCommand("send_neighbor_request", "neighbors.neighbors", paramsMap, Command.SYNCHRONOUS, null, new NeighborRequestCallback(this, view));
    }

    /**
     * Positions come from the list view or from a button tag set in getView.
     */
    private ClientPlayer getPlayer(int position) {
        return players.get(position);
    }
}
