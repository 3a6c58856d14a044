package jp.talveren.rpgplus.fragments.profile.fragments;

import android.view.View;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.CharacterClass;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;

/**
 * Profile stats for the local player, with avatar and class editing enabled.
 */
public class PlayerProfileStatsFragment extends ProfileStatsFragment {
    StyleableButton classButton;
    TextView classLabel;
    TextView classNameView;
    CharacterClass characterClass = null;
    LocalPlayerItem avatar;
    TextView fullSetsView;

    public PlayerProfileStatsFragment() {
    }

    @Override
    protected ActivePlayer getPlayer() {
        return RPGPlusApplication.gameModel().mActivePlayer;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

    @Override
    protected void populateAvatar(View rootView) {
        // Kept in a field so the select-avatar click and its dismiss listener work on the current
        // avatar.
        avatar = getSelectedProfileUnit();

        if (avatar != null && avatar.getItem() != null) {
            RPGPlusAsyncImageView iconView = (RPGPlusAsyncImageView) rootView.findViewById(R.id.profile_pic);
            iconView.loadPath(AssetUtils.getItemImagePath(avatar.getItem(), true));
        }

        // Registered even without an avatar; the click handler does nothing in that case.
        rootView.findViewById(R.id.selectAvatarButton).setOnClickListener(new PlayerProfileStatsFragment$1(this, rootView));
    }

    @Override
    protected void populateViews(View rootView) {
        if (rootView != null) {
            super.populateViews(rootView);

            // May be null; the guild name and both database tasks still run in that case.
            final ActivePlayer player = this.getPlayer();

            if (player != null) {
                classNameView = ((TextView) rootView.findViewById(R.id.profile_class_name));
                TextView winsView = (TextView) rootView.findViewById(R.id.profile_wins);
                TextView lossesView = (TextView) rootView.findViewById(R.id.profile_losses);
                TextView rateView = (TextView) rootView.findViewById(R.id.hourly_income);

                winsView.setText(String.valueOf(player.getStatFightsWon()));
                lossesView.setText(String.valueOf(player.getStatFightsLost()));
                rateView.setText(String.valueOf(player.getHourlyIncome()));

                TextView attackView = (TextView) rootView.findViewById(R.id.profile_attack);
                TextView defenseView = (TextView) rootView.findViewById(R.id.profile_defense);
                TextView currentLevelView = (TextView) rootView.findViewById(R.id.profile_level_obj);
                TextView currentOwnedView = (TextView) rootView.findViewById(R.id.profile_items_owned);
                TextView maxItemsView = (TextView) rootView.findViewById(R.id.profile_max_item_slots);
                TextView reserveItemsView = (TextView) rootView.findViewById(R.id.profile_reserve_items);
                fullSetsView = (TextView) rootView.findViewById(R.id.profile_complete_sets);
                TextView killsView = (TextView) rootView.findViewById(R.id.profile_enemies_killed);
                TextView streaksCompletedView = (TextView) rootView.findViewById(R.id.profile_streaks_completed);

                attackView.setText(Integer.toString(player.getAttack()));
                defenseView.setText(Integer.toString(player.getDefense()));
                currentLevelView.setText(Integer.toString(player.getLevel()));
                currentOwnedView.setText(Integer.toString(player.getPlayerItems().size()));
                // Max item slots stay unchanged when no level info is loaded.
                if (player.getLevelInfo() != null) {
                    maxItemsView.setText(Integer.toString(player.getLevelInfo().mMaxItems));
                }
                reserveItemsView.setText(Integer.toString(player.getReservePlayerItemsCount()));

                killsView.setText(Integer.toString(player.getStatEnemiesKilled()));
                streaksCompletedView.setText(Integer.toString(player.getPlayer().mStatStreaksCompleted));

                classLabel = (TextView) rootView.findViewById(R.id.label_class);
                classButton = (StyleableButton) rootView.findViewById(R.id.classButton);
                // The class button is found here so the class tasks can show it later, once a
                // class is known.
                classButton.setOnClickListener(new PlayerProfileStatsFragment$2(this));
            }

            if (RPGPlusApplication.gameModel().mGuild != null && RPGPlusApplication.gameModel().mGuild.mSummary != null) {
                ((TextView) rootView.findViewById(R.id.profile_guild_name)).setText(RPGPlusApplication.gameModel().mGuild.mSummary.mName);
            } else {
                ((TextView) rootView.findViewById(R.id.profile_guild_name)).setText(getString(R.string.no_guild));
            }

            // Asynchronously set up views
            new PlayerProfileStatsFragment$3(this, RPGPlusApplication.getDatabaseAgent(), player).execute(this);

            // Counts full item sets in the background; the result goes into fullSetsView.
            new PlayerProfileStatsFragment$4(this, RPGPlusApplication.getDatabaseAgent()).execute(this);
        }
    }

    /**
     * Falls back to the strongest unit in the party when no avatar is set, and asks the server to
     * store that choice.
     */
    protected LocalPlayerItem getSelectedProfileUnit() {
        LocalPlayerItem avatar = RPGPlusApplication.gameModel().mActivePlayer.getAvatar();
        if (avatar == null) {
            avatar = RPGPlusApplication.gameModel().mActivePlayer.getStrongestUnitInParty();
            if (avatar != null) {
                ParamsMap params = new ParamsMap();
                params.put("player_item_id", avatar.mPlayerItem.mId);
                // The response is ignored; the fallback avatar is returned at once either way.
                new MapCommand("update_player_avatar", "profile.profile", params, Command.SYNCHRONOUS, null, new PlayerProfileStatsFragment$5(this));
            }
        }
        return avatar;
    }
}
