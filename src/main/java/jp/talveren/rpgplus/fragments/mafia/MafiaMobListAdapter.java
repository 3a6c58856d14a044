/*
 * Adapts a list of ClientPlayer objects to My Mob rows, showing each player's name and level and
 * wiring the row's remove and visit buttons to the owning MafiaMobFragment. The list is handed in
 * by setList and kept by reference, so changes the fragment makes to it appear after
 * notifyDataSetChanged.
 */
package jp.talveren.rpgplus.fragments.mafia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.ClientPlayer;

public class MafiaMobListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final MafiaMobFragment fragment;
    /**
     * Null until setList is first called; getCount treats that as zero rows.
     */
    private List<ClientPlayer> players;



    public MafiaMobListAdapter(MafiaMobFragment fragment) {
        this.fragment = fragment;
        this.players = null;
        this.inflater = LayoutInflater.from(fragment.getContext());
    }

    @Override
    public int getCount() {
        return players == null ? 0 : players.size();
    }

    @Override
    public Object getItem(int i) {
        return players.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they shift when rows are removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MafiaListViewHolder holder;
        // A new row gets its holder stored as the view tag, and recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mafia_my_mob_list_item, parent, false);
            holder = new MafiaListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MafiaListViewHolder) convertView.getTag();
        }
        ClientPlayer player = players.get(position);
        // Listeners and position tags are set on every bind because a recycled row may now show a
        // different position; MafiaMobFragment.onClick reads the tag back as the row index.
        holder.mRemoveButton.setOnClickListener(this.fragment);
        holder.mRemoveButton.setTag(position);
        holder.mVisitButton.setOnClickListener(this.fragment);
        holder.mVisitButton.setTag(position);
        holder.mMobName.setText(player.mUsername);
        holder.mMobLevel.setText(Integer.toString(player.mLevel));
        return convertView;
    }

    public void setList(List<ClientPlayer> paramList) {
        this.players = paramList;
    }
}
