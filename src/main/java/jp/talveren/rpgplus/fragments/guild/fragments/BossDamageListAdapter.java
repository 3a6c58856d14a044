/*
 * Adapts a list of per-player boss progress entries to rows showing a guild member's name and that
 * player's progress number. The list starts null and is swapped in by setList, which does not
 * notify the list view, so the caller must call notifyDataSetChanged itself. Names are not stored
 * in the entries; they are looked up at draw time in the game model's guild member list by player
 * id.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.guild.GuildAreaBossEnemyPlayerProgress;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.BossDamageViewHolder;

public class BossDamageListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    private List<GuildAreaBossEnemyPlayerProgress> progressList;



    public BossDamageListAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.progressList = null;
    }

    @Override
    public int getCount() {
        // A null list, the state until setList is called, reports zero rows, so the list view asks
        // for none.
        return this.progressList == null ? 0 : this.progressList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.progressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BossDamageViewHolder tag = null;
        if(convertView == null) {
            // A row is inflated only when no recycled view is offered; its two text views are
            // cached in the holder set as the view's tag, which the else branch reads back.
            tag = new BossDamageViewHolder(this, (byte) 0);
            convertView = inflater.inflate(R.layout.guild_boss_damage_listitem, parent, false);
            tag.nameText = (CustomTextView) convertView.findViewById(R.id.guild_boss_damage_name);
            tag.damageText = (CustomTextView) convertView.findViewById(R.id.guild_boss_damage_number);
            convertView.setTag(tag);
        }
        else {
            tag = (BossDamageViewHolder) convertView.getTag();
        }

        // Both texts are blanked next because a recycled row may still show another player's name
        // and number.
        GuildAreaBossEnemyPlayerProgress progress = this.progressList.get(position);

        // fill in the views
        tag.nameText.setText("");
        tag.damageText.setText("");
        if(RPGPlusApplication.gameModel().mGuild != null && RPGPlusApplication.gameModel().mGuild.mGuildMembers != null) {

            // A progress entry whose player is not a guild member leaves the row blank.
            for(GuildMember member : RPGPlusApplication.gameModel().mGuild.mGuildMembers) {
                // The loop does not stop at a match, so if two members share a player id the later
                // one's name is shown; progress becomes text by string concatenation, e.g. 1500
                // becomes "1500".
                if(member.mPlayerID.equals(progress.mPlayerId)) {
                    tag.nameText.setText(member.mUsername);
                    tag.damageText.setText("" + progress.mProgress);
                }
            }
        }

        return convertView;
    }

    public void setList(List<GuildAreaBossEnemyPlayerProgress> progressList) {
        this.progressList = progressList;
    }
}
