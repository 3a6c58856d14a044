/*
 * ArrayAdapter that shows pending mafia requests as mob rows with a name, a level, a formatted
 * invite code and two buttons. Rows reuse a MafiaListViewHolder from the view's tag. On each bind
 * both buttons share one new MafiaRequestClickListener for that row's player, which declines or
 * accepts depending on the button id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.fragments.mafia.MafiaListViewHolder;
import jp.talveren.rpgplus.fragments.mafia.MafiaRequestsFragment;
import jp.talveren.rpgplus.utils.MafiaCodeUtil;

public final class RequestAdapter extends ArrayAdapter<Player> {
    final MafiaRequestsFragment fragment;
    private final LayoutInflater inflater;

    public RequestAdapter(MafiaRequestsFragment mafiaRequestsFragment, Context context, LayoutInflater layoutInflater) {
        super(context, -1);
        fragment = mafiaRequestsFragment;
        inflater = layoutInflater;
    }

    // Adapter overrides
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MafiaListViewHolder listViewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mafia_mob_list_item, parent, false);
            listViewHolder = new MafiaListViewHolder(convertView);
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (MafiaListViewHolder) convertView.getTag();
        }

        Player player = getItem(position);

        listViewHolder.mMobName.setText(player.mUsername);
        // Visibility is set on every bind rather than once, so a recycled row always shows the
        // code.
        listViewHolder.mPlayerInvideCodeText.setVisibility(View.VISIBLE);
        // The raw invite code is passed through MafiaCodeUtil.formatCode before it is shown.
        listViewHolder.mPlayerInvideCodeText.setText(MafiaCodeUtil.formatCode(player.mInviteCode));
        listViewHolder.mMobLevel.setText(String.valueOf(player.mLevel));

        // A fresh listener on each bind ties the buttons to the current player; keeping the old
        // one on a recycled row would act on the previous player.
        MafiaRequestClickListener clickListener = new MafiaRequestClickListener(fragment, player);
        listViewHolder.mRemoveButton.setOnClickListener(clickListener);
        // The visit button's label is replaced here; the remove button keeps the text from its
        // layout.
        listViewHolder.mVisitButton.setText(R.string.string_7f080131);
        listViewHolder.mVisitButton.setOnClickListener(clickListener);
        return convertView;
    }
}
