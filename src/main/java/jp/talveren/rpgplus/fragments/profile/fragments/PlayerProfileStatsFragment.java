/*
 * Shows and edits the local player's profile stats using the game model's active player.
 * populateViews fills the win, loss, income, item and kill counters directly and captures the
 * class views and the full-set view into fields. It then starts two database tasks: one resolves
 * the character class and reveals the class label, name and button, and the other sums complete
 * item sets into the full-set view. The avatar picture comes from the stored avatar or, failing
 * that, the strongest party unit, for which an avatar update command is built. Tapping the avatar
 * or class button opens a dialog whose result updates the same fields and views.
 */
package jp.talveren.rpgplus.fragments.profile.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.CharacterClass;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.PlayerClassSelectionDialog;
import jp.talveren.rpgplus.dialogs.SelectAvatarDialog;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalInventoryItemSet;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.button.ThrottleOnClickListener;

public class PlayerProfileStatsFragment extends ProfileStatsFragment {
    /**
     * The class views are captured in populateViews and later written by the class load task and
     * the class selection listener, so both expect populateViews to have run with a player.
     */
    StyleableButton classButton;
    TextView classLabel;
    TextView classNameView;
    /**
     * Null until the class load task or the selection dialog provides a class; passed to the class
     * dialog as the current choice.
     */
    CharacterClass characterClass = null;
    /**
     * Avatar currently shown; null when the player has neither an avatar nor a party unit, in
     * which case the avatar button does nothing.
     */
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
        // May build an avatar update command as a side effect; see getSelectedProfileUnit.
        avatar = getSelectedProfileUnit();

        if (avatar != null && avatar.getItem() != null) {
            RPGPlusAsyncImageView iconView = (RPGPlusAsyncImageView) rootView.findViewById(R.id.profile_pic);
            iconView.loadPath(AssetUtils.getItemImagePath(avatar.getItem(), true));
        }

        // The listener is set even when no avatar was found, because it checks the avatar field at
        // click time.
        rootView.findViewById(R.id.selectAvatarButton).setOnClickListener(new SelectAvatarClickListener(this, rootView));
    }

    @Override
    protected void populateViews(View rootView) {
        if (rootView != null) {
            super.populateViews(rootView);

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
                // Items owned is the size of the player item collection; max slots is set only
                // when level info exists, otherwise the view keeps its previous text.
                currentOwnedView.setText(Integer.toString(player.getPlayerItems().size()));
                if (player.getLevelInfo() != null) {
                    maxItemsView.setText(Integer.toString(player.getLevelInfo().mMaxItems));
                }
                reserveItemsView.setText(Integer.toString(player.getReservePlayerItemsCount()));

                killsView.setText(Integer.toString(player.getStatEnemiesKilled()));
                // Streaks come from the raw player data rather than an ActivePlayer getter.
                streaksCompletedView.setText(Integer.toString(player.getPlayer().mStatStreaksCompleted));

                classLabel = (TextView) rootView.findViewById(R.id.label_class);
                classButton = (StyleableButton) rootView.findViewById(R.id.classButton);
                // A new listener is attached on each populateViews call, replacing the previous
                // one.
                classButton.setOnClickListener(new ClassButtonClickListener(this));
            }

            // The guild name is shown only when both the guild and its summary exist.
            if (RPGPlusApplication.gameModel().mGuild != null && RPGPlusApplication.gameModel().mGuild.mSummary != null) {
                ((TextView) rootView.findViewById(R.id.profile_guild_name)).setText(RPGPlusApplication.gameModel().mGuild.mSummary.mName);
            } else {
                ((TextView) rootView.findViewById(R.id.profile_guild_name)).setText(getString(R.string.no_guild));
            }

            // Asynchronously set up views
            new CharacterClassLoadTask(this, RPGPlusApplication.getDatabaseAgent(), player).execute(this);

            // Both tasks start on every populateViews call; the class task also starts when player
            // is null, and then returns early in doInBackground.
            new FullSetCountTask(this, RPGPlusApplication.getDatabaseAgent()).execute(this);
        }
    }

    protected LocalPlayerItem getSelectedProfileUnit() {
        // Prefers the stored avatar. Otherwise it falls back to the strongest party unit and
        // builds an update_player_avatar command, flagged synchronous, with that unit's player
        // item id; its callback ignores the result. The fallback is returned straight away either
        // way.
        LocalPlayerItem avatar = RPGPlusApplication.gameModel().mActivePlayer.getAvatar();
        if (avatar == null) {
            avatar = RPGPlusApplication.gameModel().mActivePlayer.getStrongestUnitInParty();
            if (avatar != null) {
                ParamsMap params = new ParamsMap();
                params.put("player_item_id", avatar.mPlayerItem.mId);
                new MapCommand("update_player_avatar", "profile.profile", params, Command.SYNCHRONOUS, null, new AvatarUpdateCallback(this));
            }
        }
        return avatar;
    }

    static final class SelectAvatarClickListener
            extends ThrottleOnClickListener {

        final View view;
        final PlayerProfileStatsFragment fragment;

        SelectAvatarClickListener(PlayerProfileStatsFragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }

        @Override
        protected final void doOnClick(View v) {
            // No dialog opens when there is no avatar to start from.
            if (fragment.avatar != null) {
                SelectAvatarDialog dialog = new SelectAvatarDialog(fragment.avatar);
                // The dismiss listener keeps this click listener so it can reach the fragment and
                // the root view.
                dialog.setOnDismissListener(new AvatarDialogDismissListener(this, dialog));
                dialog.show(fragment.getFragmentManager());
            }
        }
    }

    static final class AvatarDialogDismissListener
            implements OnDialogDismissListener {
        final SelectAvatarDialog dialog;
        final SelectAvatarClickListener owner;

        AvatarDialogDismissListener(SelectAvatarClickListener owner, SelectAvatarDialog selectAvatarDialog) {
            this.owner = owner;
            dialog = selectAvatarDialog;
        }

        @Override
        public final void onDismiss(Intent data) {
            // The field is updated only when the dialog reports a change, and the picture is
            // reloaded only when the new unit has an item.
            if (dialog.mAvatarDidChange) {
                owner.fragment.avatar = dialog.mNewProfileUnit;
                if (owner.fragment.avatar.getItem() != null) {
                    RPGPlusAsyncImageView iconView = (RPGPlusAsyncImageView) owner.view.findViewById(R.id.profile_pic);
                    iconView.loadPath(AssetUtils.getItemImagePath(owner.fragment.avatar.getItem(), true));
                }
            }
        }
    }

    static final class ClassButtonClickListener
            extends ThrottleOnClickListener {
        final PlayerProfileStatsFragment fragment;

        ClassButtonClickListener(PlayerProfileStatsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void doOnClick(View view) {
            // Seeded with the current class, which is still null if the load task has not yet
            // produced one.
            PlayerClassSelectionDialog dialog = PlayerClassSelectionDialog.newInstance(fragment.characterClass);
            dialog.show(fragment.getFragmentManager());
            // The selection listener is attached after show.
            dialog.setOnPlayerClassSelectedListener(new ClassSelectedListener(this));
        }
    }

    static final class ClassSelectedListener
            implements PlayerClassSelectionDialog.OnPlayerClassSelectedListener {
        final ClassButtonClickListener owner;

        ClassSelectedListener(ClassButtonClickListener owner) {
            this.owner = owner;
        }

        @Override
        public final void onPlayerClassSelected(CharacterClass characterClass) {
            // A null selection leaves the class and views unchanged. Otherwise the same view
            // updates as in the load task are applied, and bonuses are redrawn for the new class.
            if (characterClass != null) {
                owner.fragment.characterClass = characterClass;
                owner.fragment.classLabel.setVisibility(View.VISIBLE);
                owner.fragment.classNameView.setVisibility(View.VISIBLE);
                owner.fragment.classNameView.setText(characterClass.mDisplayName.toUpperCase(Locale.US));
                owner.fragment.classButton.setVisibility(View.VISIBLE);
                owner.fragment.populateBonuses(owner.fragment.rootView);
            }
        }
    }

    static final class CharacterClassLoadTask
            extends DatabaseAgent.DatabaseTask {
        private CharacterClass characterClass;
        final ActivePlayer player;
        final PlayerProfileStatsFragment fragment;

        CharacterClassLoadTask(PlayerProfileStatsFragment fragment, DatabaseAgent databaseAgent, ActivePlayer activePlayer) {
            databaseAgent.super();
            this.fragment = fragment;
            player = activePlayer;
        }

        @Override
        protected final void doInBackground(DatabaseAdapter db) {
            // Player is null when populateViews found none; the class then stays null and
            // onPostExecute changes nothing.
            if (player == null) {
                return;
            }
            characterClass = RPGPlusApplication.database().getCharacterClassById(db, player.getCharacterClassId());
        }

        @Override
        protected final void onPostExecute() {
            // Writes to the views captured in populateViews.
            if (characterClass != null) {
                fragment.characterClass = characterClass;
                fragment.classLabel.setVisibility(View.VISIBLE);
                fragment.classNameView.setVisibility(View.VISIBLE);
                fragment.classNameView.setText(characterClass.mDisplayName.toUpperCase(Locale.US));
                fragment.classButton.setVisibility(View.VISIBLE);
                fragment.populateBonuses(fragment.rootView);
            }
        }
    }

    static final class FullSetCountTask
            extends DatabaseAgent.DatabaseTask {
        private int fullSetCount;
        final PlayerProfileStatsFragment fragment;

        FullSetCountTask(PlayerProfileStatsFragment fragment, DatabaseAgent databaseAgent) {
            databaseAgent.super();
            this.fragment = fragment;
        }

        @Override
        protected final void doInBackground(DatabaseAdapter db) {
            int count = 0;
            // Sums full-set counts across every set in every list returned, e.g. one list holding
            // sets with counts 1 and 0 and another holding a set with count 2 gives 3.
            Iterator<List<LocalInventoryItemSet>> setListIterator = LocalInventoryItemSet.getPlayerItemSets(db).values().iterator();
            while (setListIterator.hasNext()) {
                Iterator<LocalInventoryItemSet> setIterator = setListIterator.next().iterator();
                while (setIterator.hasNext()) {
                    LocalInventoryItemSet inventoryItemSet = setIterator.next();
                    count += inventoryItemSet.getFullSetCount();
                }
            }
            fullSetCount = count;
        }

        @Override
        protected final void onPostExecute() {
            // The view field is set in populateViews only when a player exists; otherwise the
            // count is dropped.
            if (fragment.fullSetsView != null) {
                fragment.fullSetsView.setText(String.valueOf(fullSetCount));
            }
        }
    }

    /**
     * Both callbacks are empty, so neither success nor failure of the avatar update changes this
     * screen.
     */
    static final class AvatarUpdateCallback
            implements CommandProtocol {
        final PlayerProfileStatsFragment fragment;

        AvatarUpdateCallback(PlayerProfileStatsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorMessage, String title) {
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
        }
    }
}
