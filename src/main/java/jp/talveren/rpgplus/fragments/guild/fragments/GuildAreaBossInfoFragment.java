/*
 * Shows a dialog listing the guild bosses of the current map area, with details of one selected
 * boss and the damage each player has dealt it. onCreateView gathers the area's boss models from
 * the game model, hands them to the boss list adapter and selects the first. selectBoss then fills
 * the detail views, records the selected id in the boss list adapter for highlighting, and swaps
 * the damage adapter's list. The click listener built here is attached by the boss adapter to
 * every attack button.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.GuildAreaBoss;
import jp.talveren.rpgplus.data.json.guild.GuildAreaBossEnemyPlayerProgress;
import jp.talveren.rpgplus.data.json.guild.GuildBossEnemyActive;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.area.GuildEnemyModel;
import jp.talveren.rpgplus.models.area.PlayerEnemyModel;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

import unnamed.GuildAreaBossClickListener;

public class GuildAreaBossInfoFragment extends RPGPlusDialogFragment {
    private View rootView;
    private BossListAdapter bossAdapter;
    private BossDamageListAdapter damageAdapter;

    private ListView bossListView;
    private ListView damageListView;

    private TextView nameText;
    private TextView descriptionText;
    private RPGPlusAsyncImageView bossImage;

    private ProgressBar healthBar;
    private TextView defeatedText;
    private View healthContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.guild_boss_info_dialog, container, false);

        nameText = (TextView) rootView.findViewById(R.id.boss_listitem_name);
        descriptionText = (TextView) rootView.findViewById(R.id.guild_boss_info_description);
        bossImage = (RPGPlusAsyncImageView) rootView.findViewById(R.id.guild_boss_info_icon);
        healthBar = (ProgressBar) rootView.findViewById(R.id.guild_boss_info_healthbar);
        defeatedText = (TextView) rootView.findViewById(R.id.boss_listitem_defeated_message);
        healthContainer = rootView.findViewById(R.id.guild_boss_info_healthbar_container);

        // The listener is given this fragment; the boss adapter sets it on each row's attack
        // button.
        GuildAreaBossClickListener guildAreaBossClickListener = new GuildAreaBossClickListener(this, (byte) 0);
        bossAdapter = new BossListAdapter(getContext(), guildAreaBossClickListener);
        damageAdapter = new BossDamageListAdapter(getContext());

        bossListView = (ListView) rootView.findViewById(R.id.guild_boss_info_boss_list);
        damageListView = (ListView) rootView.findViewById(R.id.guild_boss_info_damage_list);
        bossListView.setAdapter(bossAdapter);
        damageListView.setAdapter(damageAdapter);

        // get area models
        int areaId = RPGPlusApplication.mapModel().getArea().mId;
        List<GuildEnemyModel> guildEnemyModels = new ArrayList<GuildEnemyModel>();

        // Only entries that are bosses and whose boss area id matches the current area are kept;
        // the area check is evaluated only after isBoss() returns true.
        Collection<PlayerEnemyModel> playerEnemyModels = RPGPlusApplication.gameModel().mGuildEnemyModels.values();
        if(playerEnemyModels != null) {
            for(PlayerEnemyModel model : playerEnemyModels) {
                if(model.isBoss() && model.guildEnemyModel.guildAreaBoss.mAreaId == areaId) {
                    guildEnemyModels.add(model.guildEnemyModel);
                }
            }

            if(guildEnemyModels.size() > 0) {
                bossAdapter.setList(guildEnemyModels);
                // setList has already sorted this list in place, so index 0 is the boss with the
                // lowest id.
                selectBoss(guildEnemyModels.get(0));
            }
            else {
                // With no bosses in this area the health bar container is hidden and selectBoss is
                // never called, so the detail views keep their layout contents.
                healthContainer.setVisibility(View.INVISIBLE);
            }
        }
        else {
            healthContainer.setVisibility(View.INVISIBLE);
        }

        bossAdapter.notifyDataSetChanged();

        ((TextView) rootView.findViewById(R.id.area_listitem_name)).setText(RPGPlusApplication.mapModel().getArea().mName.toUpperCase());

        return rootView;
    }

    public void selectBoss(GuildEnemyModel model) {
        // Hides the dark loading overlay once a boss is shown.
        rootView.findViewById(R.id.guild_boss_info_loading_dark_bg).setVisibility(View.GONE);

        GuildAreaBoss guildAreaBoss = model.guildAreaBoss;
        GuildBossEnemyActive guildBossEnemyActive = model.guildBossEnemyActive;
        // Recorded before the list is redrawn below so getView highlights this boss's row.
        bossAdapter.mSelectedId = guildAreaBoss.mBossId;

        nameText.setText(guildAreaBoss.mDisplayName);
        descriptionText.setText(guildAreaBoss.mDescription);
        bossImage.loadPath(AssetUtils.getItemImagePath(guildAreaBoss.mBaseCacheKey, false));

        if(model.guildBossEnemyActive.mIsDefeated) {
            defeatedText.setVisibility(View.VISIBLE);
            healthContainer.setVisibility(View.INVISIBLE);
        }
        else {
            defeatedText.setVisibility(View.GONE);
            healthContainer.setVisibility(View.VISIBLE);

            healthBar.setMax(guildBossEnemyActive.mMaxHealth);
            // The bar shows remaining health, max health minus total progress, floored at zero:
            // with max 1000 and progress 300 it shows 700, with progress 1200 it shows 0.
            int damage = Math.max(0, guildBossEnemyActive.mMaxHealth - model.totalProgress);
            healthBar.setProgress(damage);
            healthBar.invalidate();
        }

        // Redraws the visible boss rows so the highlight follows the new mSelectedId.
        bossListView.invalidateViews();


        // damage dealt by each player
        List<GuildAreaBossEnemyPlayerProgress> progressList = model.guildAreaBossEnemyPlayerProgresses;
        if(progressList != null) {
            damageAdapter.setList(progressList);
        }
        else {
            // An empty list rather than null makes the damage list show no rows for a boss without
            // progress entries.
            damageAdapter.setList(new ArrayList<GuildAreaBossEnemyPlayerProgress>());
        }
        damageAdapter.notifyDataSetChanged();
    }
}
