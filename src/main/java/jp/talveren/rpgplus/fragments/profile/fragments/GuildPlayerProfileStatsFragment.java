/*
 * Shows the stats of the player held in the map model's player info, hiding the gold and elixir
 * fields and the customize button. The constructor copies that info into a fresh ActivePlayer. If
 * bonuses are present, it resolves each bonus name against the database in a background task,
 * installs the resulting map and repopulates the view. populateAvatar finds the avatar's player
 * item by unique id and loads its image in a second background task.
 */
package jp.talveren.rpgplus.fragments.profile.fragments;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.BonusType;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.player.PlayerBonus;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerBonus;
import jp.talveren.rpgplus.models.LocalPlayerBonusMap;
import jp.talveren.rpgplus.models.PlayerInfo;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class GuildPlayerProfileStatsFragment extends ProfileStatsFragment {

    /**
     * Read once in the constructor, so this instance does not see later changes to the map model's
     * player info.
     */
    PlayerInfo playerInfo;
    ActivePlayer activePlayer;

    public GuildPlayerProfileStatsFragment() {
        playerInfo = RPGPlusApplication.mapModel().mPlayerInfo;
        activePlayer = new ActivePlayer();
        if (playerInfo != null) {
            activePlayer.updateFromPlayer(playerInfo.mPlayer);
            if (playerInfo.mPlayerBonuses != null) {
                RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                    Map<String, LocalPlayerBonus> bonusMap = new HashMap<>();
                    @Override
                    protected void doInBackground(DatabaseAdapter db) {
                        for(String bonusName: playerInfo.mPlayerBonuses.keySet()) {
                            PlayerBonus playerBonus = playerInfo.mPlayerBonuses.get(bonusName);
                            BonusType type = RPGPlusApplication.database().getBonusTypeByName(db, bonusName);
                            // The key is padded to four underscore-separated parts with _null and
                            // then lowercased. For example, Attack_Melee has 2 parts, gets 2
                            // extras and becomes attack_melee_null_null. A name with four or more
                            // parts gets no padding.
                            String[] tokens = bonusName.split("_");
                            int extras = 4 - tokens.length;
                            String key = bonusName;
                            for (int i = 0; i < extras; i++) {
                                key += "_null";
                            }
                            // Bonuses whose looked-up type has id 0 are left out of the map.
                            if (type.mId != 0) {
                                bonusMap.put(key.toLowerCase(), new LocalPlayerBonus(type, playerBonus, null));
                            }
                        }
                    }
                    @Override
                    protected void onPostExecute() {
                        LocalPlayerBonusMap localBonusMap = new LocalPlayerBonusMap();
                        localBonusMap.updateBonusMap(bonusMap);
                        activePlayer.updatePlayerBonusMap(localBonusMap);
                        // rootView can still be null if the view has not been created when the
                        // task finishes. populateViews then does nothing.
                        populateViews(rootView);
                    }
                }.execute(this);
            }
        }
    }

    @Override
    protected ActivePlayer getPlayer() {
        return activePlayer;
    }

    @Override
     protected void populateViews(View v) {
        // The null check covers the bonus task calling in before a view exists.
        if (v != null) {
            super.populateViews(v);
            // hide elements resources can't be viewed on non Active Players
            v.findViewById(R.id.player_stats_gold).setVisibility(View.GONE);
            v.findViewById(R.id.player_info_elixir_layout).setVisibility(View.GONE);
            // set the guild name, or the no-guild text
            if(RPGPlusApplication.gameModel().mGuild != null && RPGPlusApplication.gameModel().mGuild.mSummary != null) {
                ((TextView) v.findViewById(R.id.adventure_class_title)).setText(RPGPlusApplication.gameModel().mGuild.mSummary.mName);
            } else {
                ((TextView) v.findViewById(R.id.adventure_class_title)).setText(getString(R.string.string_7f080095));
            }
        }
    }

    @Override
    protected void populateAvatar(final View v) {
        v.findViewById(R.id.customize_button).setVisibility(View.GONE);
        // Without player info there is no item list to search, so the icon keeps whatever the
        // layout shows.
        if (playerInfo == null) {
            return;
        }
        int avatarId = getPlayer().getAvatarId();
        // find the player item used as the avatar
        PlayerItem p = null;
        // A linear scan compares each mUniqueId with the avatar id. If none matches, no image is
        // loaded.
        for (PlayerItem playerItem : playerInfo.mPlayerItems) {
            if (playerItem.mUniqueId == avatarId) {
                p = playerItem;
                break;
            }
        }
        if (p != null) {
            // Load the avatar item's image
            final int itemId = p.mItemId;
            RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                Item item;
                @Override
                protected void doInBackground(DatabaseAdapter db) {
                    item = RPGPlusApplication.database().getItem(db, itemId);
                }

                @Override
                protected void onPostExecute() {
                    // An item id of 0 from the lookup skips the image load.
                    if (item.mId != 0) {
                        RPGPlusAsyncImageView firefly = v.findViewById(R.id.icon);
                        firefly.loadPath(AssetUtils.getItemImagePath(item, true));
                    }
                }
            }.execute(this);
        }
    }

    /**
     * Returns false for every event; this fragment handles none of them.
     */
    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}
