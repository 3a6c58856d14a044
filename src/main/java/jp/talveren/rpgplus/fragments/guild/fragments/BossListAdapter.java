/*
 * Adapts a list of guild area boss models to rows with an icon, a name, a defeated message and an
 * attack button. setList sorts the given list by boss id and keeps it. The owning fragment sets
 * mSelectedId and redraws the list, and getView highlights the row whose boss id matches. Every
 * attack button shares the one throttled click listener passed to the constructor and carries its
 * own boss id as its tag.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.databaserow.GuildAreaBoss;
import jp.talveren.rpgplus.models.area.GuildEnemyModel;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.BossListViewHolder;

public class BossListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    public ThrottleOnClickListener mFilteredOnClickListener;
    private List<GuildEnemyModel> models;
    /**
     * Boss id of the highlighted row; it stays 0 until assigned, so before then no row is
     * highlighted unless a boss has id 0.
     */
    public int mSelectedId;

    public BossListAdapter(Context context, ThrottleOnClickListener guildAreaBossClickListener) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.models = null;

        mFilteredOnClickListener = guildAreaBossClickListener;
    }

    @Override
    public int getCount() {
        return this.models == null ? 0 : this.models.size();
    }

    @Override
    public Object getItem(int position) {
        return this.models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BossListViewHolder tag;
        // A row is built from scratch when there is no view to reuse or the offered view has no
        // holder tag.
        if(convertView == null || convertView.getTag() == null) {
            tag = new BossListViewHolder(this, (byte) 0);
            convertView = inflater.inflate(R.layout.boss_listitem, parent, false);
            tag.bossImage = (RPGPlusAsyncImageView) convertView.findViewById(R.id.boss_listitem_icon);
            tag.nameText = (CustomTextView) convertView.findViewById(R.id.boss_listitem_name);
            tag.attackButton = (StyleableButton) convertView.findViewById(R.id.boss_listitem_attack_button);
            tag.levelText = (TextView) convertView.findViewById(R.id.boss_listitem_defeated_message);
        }
        else {
            tag = (BossListViewHolder) convertView.getTag();
        }

        // Don't display for single items
        if (this.models.size() > 1) {
            tag.attackButton.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the button's space, so a one-boss list keeps the
            // same row layout.
            tag.attackButton.setVisibility(View.INVISIBLE);
        }

        GuildEnemyModel model = this.models.get(position);
        GuildAreaBoss guildAreaBoss = model.guildAreaBoss;
        tag.nameText.setText(guildAreaBoss.mDisplayName);
        tag.bossImage.loadPath(AssetUtils.getItemImagePath(guildAreaBoss.mBaseCacheKey, false));

        // set attack button tag (id) and click listener
        tag.attackButton.setTag(Integer.valueOf(guildAreaBoss.mBossId));
        tag.attackButton.setOnClickListener(mFilteredOnClickListener);

        // if the boss is killed...
        if(model.guildBossEnemyActive.mIsDefeated) {
            // Both branches set the message's visibility because a reused row may still show the
            // state of another boss.
            tag.levelText.setVisibility(View.VISIBLE);
        }
        else {
            tag.levelText.setVisibility(View.GONE);
        }

        // if the boss was selected
        if(guildAreaBoss.mBossId == mSelectedId) {
            convertView.setBackgroundResource(R.drawable.gum_sort_button_selected_bg);
            tag.attackButton.setBackgroundResource(R.drawable.green_button);
        }
        else {
            // Clearing the background and restoring the blue button matters because a reused view
            // may still carry the green highlight of another boss.
            convertView.setBackgroundDrawable(null);
            tag.attackButton.setBackgroundResource(R.drawable.blue_button);
        }

        return convertView;
    }

    public void setList(List<GuildEnemyModel> models) {
        // Sorts the caller's list in place, ascending by boss id, then keeps a reference to it;
        // for ids 7, 3, 5 the rows appear as 3, 5, 7. The adapter is not notified here.
        Collections.sort(models, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                GuildEnemyModel model1 = (GuildEnemyModel) o1;
                GuildEnemyModel model2 = (GuildEnemyModel) o2;
                int id1 = model1.guildAreaBoss.mBossId;
                int id2 = model2.guildAreaBoss.mBossId;
                return id1 < id2 ? -1 : 1;
            }
        });
        this.models = models;
    }
}
