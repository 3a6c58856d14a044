/*
 * Lists rival players for the browse-rivals screen. setList supplies the players, and getView
 * builds a fresh row for each position with the player's level and name. Each row also gets three
 * buttons that share one throttled click listener wrapping the fragment. In restricted mode most
 * buttons are disabled, so only the first row's action button stays usable. A listener, if set, is
 * handed the first row's action button whenever that row is built.
 */
package jp.talveren.rpgplus.fragments.rivals;

import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.BattleListServicePlayer;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.button.ThrottleOnClickListenerWrapper;
import jp.talveren.uilib.utils.ViewUtil;

import unnamed.RivalRowHolder;

public class RivalsListAdapter extends BaseAdapter {
    private final BrowseRivalsFragment fragment;
    /**
     * Null until setList is called; getCount then reports 0, so no rows are built.
     */
    private List<BattleListServicePlayer> players;
    private Loader.OnLoadCompleteListener<View> listener;
    /**
     * Set only by the two-argument constructor, whose byte argument is otherwise ignored.
     */
    private boolean restricted = false;

    RivalsListAdapter(BrowseRivalsFragment fragment) {
        this.fragment = fragment;
        players = null;
    }

    RivalsListAdapter(BrowseRivalsFragment fragment, byte unused) {
        this.fragment = fragment;
        players = null;
        restricted = true;
    }

    public void setListener(android.support.v4.content.Loader.OnLoadCompleteListener<View> listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return players == null ? 0 : players.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing, but the list must already be set.
        return position < players.size() ? players.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        LayoutInflater inflator = (LayoutInflater) fragment.getActivity().getSystemService("layout_inflater");
        View view = inflator.inflate(R.layout.battle_invite_row_view, parent, false);
        RivalRowHolder rivalRowHolder = new RivalRowHolder(this, (byte) 0);
        rivalRowHolder.levelText = (TextView) view.findViewById(R.id.level_text_view);
        rivalRowHolder.nameText = (TextView) view.findViewById(R.id.name_text_view);
        rivalRowHolder.actionButton = (StyleableButton) view.findViewById(R.id.action_button);
        rivalRowHolder.challengeButton = (StyleableButton) view.findViewById(R.id.challenge_button);
        rivalRowHolder.infoButton = (ImageButton) view.findViewById(R.id.info_button);
        // Each row gets its own wrapper around the fragment, and the row's three buttons share it.
        ThrottleOnClickListenerWrapper clickListener = new ThrottleOnClickListenerWrapper(fragment);
        rivalRowHolder.actionButton.setOnClickListener(clickListener);
        // The tag stores the row position, which is the only per-row data given to the shared
        // listener.
        rivalRowHolder.actionButton.setTag(Integer.valueOf(position));
        rivalRowHolder.actionButton.setOnClickListener(clickListener);
        rivalRowHolder.actionButton.setStroke(false);
        rivalRowHolder.challengeButton.setOnClickListener(clickListener);
        rivalRowHolder.challengeButton.setTag(Integer.valueOf(position));
        rivalRowHolder.challengeButton.setOnClickListener(clickListener);
        rivalRowHolder.challengeButton.setStroke(false);
        rivalRowHolder.infoButton.setOnClickListener(clickListener);
        rivalRowHolder.infoButton.setTag(Integer.valueOf(position));
        rivalRowHolder.infoButton.setOnClickListener(clickListener);
        // In restricted mode, challenge and info are disabled on every row, and the action button
        // is disabled on every row except position 0.
        if (restricted) {
            if (position > 0) {
                ViewUtil.enableView(rivalRowHolder.actionButton, false);
            }
            ViewUtil.enableView(rivalRowHolder.challengeButton, false);
            ViewUtil.enableView(rivalRowHolder.infoButton, false);
        }
        // Reads players directly, so this relies on getCount having kept position within the list.
        BattleListServicePlayer battleListServicePlayer = players.get(position);
        rivalRowHolder.levelText.setText(String.valueOf(battleListServicePlayer.mLevel));
        rivalRowHolder.nameText.setText(battleListServicePlayer.mName);
        view.setTag(rivalRowHolder);
        // Fires on every build of row 0, not only the first, and passes a null loader with row 0's
        // action button.
        if (listener != null && position == 0) {
            listener.onLoadComplete(null, rivalRowHolder.actionButton);
        }

        return view;
    }

    public void setList(List<BattleListServicePlayer> list) {
        players = list;
    }
}
