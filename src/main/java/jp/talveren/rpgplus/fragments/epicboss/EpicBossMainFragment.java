/*
 * Shows the epic boss screen as a dialog fragment that switches one inflated layout between three
 * panels: welcome, fight and try again. The starting panel comes from the shared active event, and
 * each redraw goes back to that event and the active player through the application's game model.
 * Observers registered in onStart and removed in onStop redraw the screen when the event or the
 * player changes. An attack sends a synchronous server command, stores the returned boss state in
 * the event, then shows an animation or the result directly and moves to the matching panel. The
 * clickEnabled flag lets only one dialog open at a time until a dismiss or redraw clears it.
 */
package jp.talveren.rpgplus.fragments.epicboss;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossBattleResponse;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.GeneralDialog;
import jp.talveren.rpgplus.dialogs.OutOfResourceDialogFragment;
import jp.talveren.rpgplus.dialogs.PartyEmptyDialogFragment;
import jp.talveren.rpgplus.dialogs.RPGPlusDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.rivals.animation.BattleFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.DisplayableReward;
import jp.talveren.rpgplus.models.LocalBattleResult;
import jp.talveren.rpgplus.models.LocalConsumable;
import jp.talveren.rpgplus.models.LocalLoot;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;
import jp.talveren.uilib.text.TimerTextView;

import unnamed.EpicBossStage;

/**
 * Each show method fills the shared rootView, hides the other two panels and rebinds the three
 * bottom buttons, so the layout stays reused across state changes rather than re-inflated.
 */
public class EpicBossMainFragment extends RPGPlusDialogFragment {

    /**
     * Observer callbacks can arrive off the main thread, so the work is posted to the UI thread.
     * The stage is recomputed from the event before redrawing, so a server-side change such as a
     * boss escape selects the right panel.
     */
    private final Observer epicBossObserver = new Observer() {
        @Override
        public void update(Observable observable, final Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    state = createInitialState();
                    showCurrentState();
                }
            });
        }
    };
    /**
     * Player changes such as stamina only affect the fight panel's stamina bar and buttons, so
     * other stages ignore them.
     */
    private final Observer playerObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (state == EpicBossStage.FIGHT)
                        showFightState();
                }
            });
        }
    };
    /**
     * Shared by every dialog opened from this screen; re-arming clickEnabled on dismiss is what
     * allows the next button press to open another dialog.
     */
    final jp.talveren.rpgplus.fragments.OnDialogDismissListener dismissListener = new OnDialogDismissListener() {
        @Override
        public void onDismiss(Intent data) {
            clickEnabled = true;
        }
    };

    /**
     * Current stage; it is set by the constructor, by the event observer and by each show method,
     * and showCurrentState switches on it.
     */
    private EpicBossStage state;
    /**
     * Panel currently shown; startEscapeTimer looks up the timer view inside it, so a show method
     * must assign it before starting the timer.
     */
    private View stateView;
    private View rootView;
    /**
     * Each dialog-opening listener follows the same pattern: it returns at once while clickEnabled
     * is false, otherwise it clears the flag and attaches dismissListener so the flag comes back
     * when the dialog closes.
     */
    private final View.OnClickListener howToClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickEnabled) {
                clickEnabled = false;
                RPGPlusDialog dialog = DialogHelper.getInfoDialog(getContext(), RPGPlusApplication.gameModel().activeEpicBossEvent.getHowToText());
                dialog.setOnDismissListener(dismissListener);
                dialog.show(getFragmentManager());
            }
        }
    };
    /**
     * Used by the try-again panel's first button; it only redraws as the fight panel and opens no
     * dialog, so it skips the clickEnabled check.
     */
    private final View.OnClickListener fightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showFightState();
        }
    };
    private final View.OnClickListener prizesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickEnabled) {
                clickEnabled = false;
                EpicBossPrizesDialog ebPrizesDialog = new EpicBossPrizesDialog(layoutInflater);
                ebPrizesDialog.setOnDismissListener(dismissListener);
                ebPrizesDialog.show(getActivity().getSupportFragmentManager());
            }
        }
    };
    private final View.OnClickListener storeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickEnabled) {
                clickEnabled = false;
                Bundle arguments = new Bundle();
                // Tab index 0 is passed to the store dialog as its selected tab.
                arguments.putInt("argument_select_tab", 0);
                RPGPlusDialog d = DialogHelper.getStoreDialog(getContext(), arguments);
                d.setOnDismissListener(dismissListener);
                d.show(getFragmentManager());
            }
        }
    };
    private final View.OnClickListener leaderboardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickEnabled) {
                clickEnabled = false;
                EpicBossLeaderboardDialog ebLeaderboardDialog = new EpicBossLeaderboardDialog(layoutInflater);
                ebLeaderboardDialog.setOnDismissListener(dismissListener);
                ebLeaderboardDialog.show(getActivity().getSupportFragmentManager());
            }
        }
    };
    /**
     * The three bottom buttons, filled in onCreateView; every show method sets all three labels
     * and listeners again because each state gives them different roles.
     */
    private final StyleableButton[] actionButtons = new StyleableButton[3];
    /**
     * Cleared before a dialog or attack starts and set back by dismissListener, showCurrentState,
     * the refill retry and command errors; it blocks double taps that would open two dialogs or
     * send two attacks.
     */
    boolean clickEnabled = true;
    /**
     * Private so that callers go through newInstance or the no-argument constructor, both of which
     * derive the stage from the active event.
     */
    private EpicBossMainFragment(EpicBossStage initial_state) {
        state = initial_state;
    }

    /**
     * The public no-argument constructor lets Android recreate the fragment; it still derives the
     * stage from the current event.
     */
    public EpicBossMainFragment() {
        this(createInitialState());
    }

    public static EpicBossMainFragment newInstance() {
        return new EpicBossMainFragment(EpicBossMainFragment.createInitialState());
    }

    /**
     * Kept from onCreateView for the prize and leaderboard dialogs and the reward fillers that
     * inflate rows later.
     */
    LayoutInflater layoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an event and its definition the screen has nothing to show, so it closes itself;
        // returning null means no view is created.
        ActiveEpicBossEvent currentEpicBoss = RPGPlusApplication.gameModel().activeEpicBossEvent;
        if (currentEpicBoss == null || currentEpicBoss.getEpicBossEvent() == null) {
            dismissAllowingStateLoss();
            return null;
        }
        layoutInflater = inflater;
        rootView = inflater.inflate(R.layout.epic_boss_pre_boss_layout, container, false);

        // The three buttons are looked up once here; the show methods only change their text and
        // listeners.
        actionButtons[0] = (StyleableButton) rootView.findViewById(R.id.bottom_button_1);
        actionButtons[1] = (StyleableButton) rootView.findViewById(R.id.bottom_button_2);
        actionButtons[2] = (StyleableButton) rootView.findViewById(R.id.bottom_button_3);

        ((RPGPlusAsyncImageView) rootView.findViewById(R.id.epic_boss_big_image)).loadPath(AssetUtils.getEpicBossPath(RPGPlusApplication.gameModel().activeEpicBossEvent.getEpicBossEvent().cacheKey, ActiveEpicBossEvent.EPIC_BOSS_ASSET_EXTENTION.medium));

        // The title comes from the event's display name in upper case and does not change between
        // stages.
        ActiveEpicBossEvent ebe = RPGPlusApplication.gameModel().activeEpicBossEvent;
        ((CustomTextView) rootView.findViewById(R.id.epic_boss_top_title)).setText(ebe.getEpicBossEvent().displayName.toUpperCase());

        // The stage chosen at construction is drawn now that rootView exists; every show method
        // reads rootView and returns early if the fragment is not added.
        showCurrentState();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The event may be absent, so the observer is registered only when it exists; onStop
        // mirrors this check when removing it.
        if (RPGPlusApplication.gameModel().activeEpicBossEvent != null)
            RPGPlusApplication.gameModel().activeEpicBossEvent.addObserver(this.epicBossObserver);
        RPGPlusApplication.gameModel().mActivePlayer.addObserver(this.playerObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing both observers when stopped keeps callbacks from redrawing a fragment that is
        // no longer visible.
        if (RPGPlusApplication.gameModel().activeEpicBossEvent != null)
            RPGPlusApplication.gameModel().activeEpicBossEvent.deleteObserver(this.epicBossObserver);
        RPGPlusApplication.gameModel().mActivePlayer.deleteObserver(this.playerObserver);
    }

    /**
     * Redraws whichever stage is stored in state and re-enables clicks; a stage not listed in the
     * switch draws nothing.
     */
    final void showCurrentState() {
        clickEnabled = true;
        switch (state) {
            case WELCOME:
                showWelcomeState();
                break;
            case FIGHT:
                showFightState();
                break;
            case TRY_AGAIN:
                showTryAgainState();
                break;
        }
    }

    /**
     * Determines the initial state from the active epic boss event.
     */
    static EpicBossStage createInitialState() {
        ActiveEpicBossEvent epicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        // Example: an event whose boss is active but has escaped gives TRY_AGAIN; an active boss
        // that has not escaped gives FIGHT; no event, no definition or an inactive boss gives
        // WELCOME.
        if (epicBossEvent == null || epicBossEvent.getEpicBossEvent() == null) {
            return EpicBossStage.WELCOME;
        } else if (epicBossEvent.isBossActive()) {
            if (epicBossEvent.hasBossEscaped()) {
                return EpicBossStage.TRY_AGAIN;
            } else {
                return EpicBossStage.FIGHT;
            }
        } else {
            return EpicBossStage.WELCOME;
        }
    }

    final void showWelcomeState() {
        // Called from timer and dialog callbacks that can fire after the fragment is detached,
        // where getResources and the fragment manager cannot be used.
        if (!isAdded()) {
            return;
        }
        state = EpicBossStage.WELCOME;
        stateView = rootView.findViewById(R.id.epic_boss_pre_boss_scrollview);

        ((TextView) rootView.findViewById(R.id.epic_boss_event_title)).setText(getResources().getString(R.string.epic_boss_event_title));
        // The welcome panel hides the fight and try-again panels as well as the level text and
        // health bar, which only the boss panels show.
        stateView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.epic_boss_fight_state).setVisibility(View.GONE);
        rootView.findViewById(R.id.epic_boss_try_again_state).setVisibility(View.GONE);
        actionButtons[0].setText(R.string.epic_boss_button_leaderboard);
        actionButtons[1].setText(R.string.epic_boss_button_end_prizes);
        actionButtons[2].setText(R.string.epic_boss_button_shop);
        actionButtons[0].setOnClickListener(leaderboardClickListener);
        actionButtons[1].setOnClickListener(prizesClickListener);
        actionButtons[2].setOnClickListener(storeClickListener);
        rootView.findViewById(R.id.epic_boss_top_left_text).setVisibility(View.GONE);
        rootView.findViewById(R.id.epic_boss_health_container).setVisibility(View.GONE);

        ActiveEpicBossEvent ebe = RPGPlusApplication.gameModel().activeEpicBossEvent;
        // While the event runs, the timer counts down; once it has ended, the timer and its label
        // become INVISIBLE (keeping their space) and the rewards container is shown instead.
        if (ebe.isEventActive()) {
            startEscapeTimer();
        } else {
            rootView.findViewById(R.id.epic_boss_timer_label).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.epic_boss_timer).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.epic_boss_rewards_container).setVisibility(View.VISIBLE);
        }

        ((CustomTextView) stateView.findViewById(R.id.epic_boss_story_text)).setText(ebe.getEpicBossEvent().bioText);

        int currentLevel = RPGPlusApplication.gameModel().activeEpicBossEvent.getLevel();
        int tierWins = RPGPlusApplication.gameModel().activeEpicBossEvent.getCurrentTierWins();
        // Any progress, such as level 2 or at least one tier win, switches to the progress view.
        // Example: level 1 with 0 tier wins falls to the first-fight branch below; level 1 with 2
        // wins shows the tier count and tier loot.
        if (currentLevel > 1 || tierWins != 0) {
            stateView.findViewById(R.id.hopper_victory_layout).setVisibility(View.VISIBLE);
            stateView.findViewById(R.id.final_victory_rewards_layout).setVisibility(View.GONE);
            ((CustomTextView) stateView.findViewById(R.id.hopper_victory_label)).setText(String.format(getResources().getString(R.string.epic_boss_victory_count), ebe.getCurrentTier(), ebe.getCurrentTierWins(), ebe.getRequiredTierWins()));
            ((CustomTextView) stateView.findViewById(R.id.boss_loot_label)).setText(String.format(getResources().getString(R.string.epic_boss_loot_rewards), ebe.getCurrentTierWins(), ebe.getMaxLevel()));
            // The tier loot rows for the current tier are added into the boss loot container
            // inside the progress layout.
            View hopperVictoryLayout = stateView.findViewById(R.id.hopper_victory_layout);
            ViewGroup bossLootRewardsContainer = ((ViewGroup) hopperVictoryLayout.findViewById(R.id.boss_loot_rewards_container));
            RewardsLayoutFiller.addLootRewardsToLayout(
                    getFragmentManager(), getContext(),
                    ebe.getTierLootByTier(ebe.getCurrentTier()),
                    bossLootRewardsContainer,
                    R.layout.dialog_goal_event_reward,
                    R.layout.dialog_goal_reward,
                    R.layout.dialog_tier_monster_wrapper,
                    R.layout.dialog_tier_equip_wrapper,
                    layoutInflater,
                    4
            );
        } else {
            // First fight of the event: the first button explains how to play
            actionButtons[0].setText(R.string.epic_boss_button_how_to);
            actionButtons[0].setOnClickListener(howToClickListener);
            stateView.findViewById(R.id.final_victory_rewards_layout).setVisibility(View.VISIBLE);
            stateView.findViewById(R.id.hopper_victory_layout).setVisibility(View.GONE);

            ((CustomTextView) stateView.findViewById(R.id.final_victory_label)).setText(String.format(getResources().getString(R.string.epic_boss_victory_final_reward), ebe.getMaxLevel()));
            // The final-tier rewards are copied into a new list so that the one shown large can be
            // removed without changing the list the event returns.
            LocalLoot rewardUnit = ebe.getFinalTierRewardUnit();
            List<DisplayableReward> rewardsList = new ArrayList<DisplayableReward>();
            rewardsList.addAll(ebe.getFinalTierReward());

            // The final reward unit is shown large only when it holds an item; otherwise the first
            // final-tier reward takes the large slot.
            if (rewardUnit != null && rewardUnit.item != null) {
                RewardsLayoutFiller.addLootRewardToLayout(
                        getFragmentManager(), getContext(),
                        rewardUnit,
                        (ViewGroup) stateView.findViewById(R.id.final_victory_large_reward_layout),
                        R.layout.dialog_goal_event_reward,
                        R.layout.dialog_goal_reward,
                        R.layout.dialog_get_monster_wrapper,
                        R.layout.dialog_get_equip_wrapper,
                        layoutInflater
                );
                // Removing the large reward keeps it from appearing twice; the remaining rewards
                // are drawn small below.
                rewardsList.remove(rewardUnit);
            } else {
                RewardsLayoutFiller.addLootRewardToLayout(
                        getFragmentManager(), getContext(),
                        (DisplayableReward) ebe.getFinalTierReward().get(0),
                        (ViewGroup) stateView.findViewById(R.id.final_victory_large_reward_layout),
                        R.layout.dialog_goal_event_reward,
                        R.layout.dialog_goal_reward,
                        R.layout.dialog_get_monster_wrapper,
                        R.layout.dialog_get_equip_wrapper,
                        layoutInflater
                );
                // Matches the large reward chosen in this branch so the small list again excludes
                // it.
                rewardsList.remove(ebe.getFinalTierReward().get(0));
            }

            // What is left of the final-tier rewards goes into the small reward container.
            RewardsLayoutFiller.addLootRewardsToLayoutSmall(
                    getFragmentManager(), getContext(),
                    rewardsList,
                    (ViewGroup) stateView.findViewById(R.id.boss_loot_rewards_container),
                    layoutInflater,
                    3
            );
        }
    }

    final void showFightState() {
        if (!isAdded()) {
            return;
        }
        state = EpicBossStage.FIGHT;
        // Besides the stamina and attack controls, the fight panel rebinds the bottom buttons,
        // draws the boss health and restarts the timer, because it can be reached from the
        // welcome, try-again or observer paths.
        stateView = rootView.findViewById(R.id.epic_boss_fight_state);

        ((TextView) rootView.findViewById(R.id.epic_boss_event_title)).setText(getString(R.string.epic_boss_event_title));
        stateView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.epic_boss_pre_boss_scrollview).setVisibility(View.GONE);
        rootView.findViewById(R.id.epic_boss_try_again_state).setVisibility(View.GONE);

        actionButtons[0].setText(R.string.epic_boss_button_leaderboard);
        actionButtons[1].setText(R.string.epic_boss_button_end_prizes);
        actionButtons[2].setText(R.string.epic_boss_button_shop);
        actionButtons[0].setOnClickListener(leaderboardClickListener);
        actionButtons[1].setOnClickListener(prizesClickListener);
        actionButtons[2].setOnClickListener(storeClickListener);

        updateBossHealthPanel();
        startEscapeTimer();

        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        ActiveEpicBossEvent ebe = RPGPlusApplication.gameModel().activeEpicBossEvent;

        // The stamina bar's maximum is set from the player's maximum before its progress, so the
        // bar's scale matches the player.
        ProgressBar playerStaminaPB = (ProgressBar) stateView.findViewById(R.id.epic_boss_player_stamina);
        playerStaminaPB.setMax(player.getMaxStamina());
        playerStaminaPB.setProgress(player.getStamina());

        // At full stamina there is nothing to refill, so the use row is removed and the buy row
        // kept invisible; otherwise one of the two rows is offered.
        if (player.getStamina() >= player.getMaxStamina()) {
            stateView.findViewById(R.id.epic_boss_player_use_stamina).setVisibility(View.GONE);
            stateView.findViewById(R.id.epic_boss_player_buy_stamina).setVisibility(View.INVISIBLE);
        } else {

            // The ternary only ever turns the flag on, so one stamina consumable with a positive
            // quantity anywhere in the list is enough. Example: quantities 0 then 2 give true; all
            // zero give false.
            boolean hasStaminaItems = false;
            for (LocalConsumable localConsumable : RPGPlusApplication.gameModel().mActivePlayer.getPlayerConsumables()) {
                hasStaminaItems = "stamina".equals(localConsumable.getConsumable().mType) && localConsumable.getPlayerInventory().mQuantity > 0 ? true : hasStaminaItems;
            }

            // With stock on hand the player is offered the refill dialog; without it, the buy row
            // opens the out-of-stamina dialog.
            if (hasStaminaItems) {
                stateView.findViewById(R.id.epic_boss_player_buy_stamina).setVisibility(View.GONE);
                stateView.findViewById(R.id.epic_boss_player_use_stamina).setVisibility(View.VISIBLE);

                ((StyleableButton) stateView.findViewById(R.id.epic_boss_use_stamina_button)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickEnabled) {
                            clickEnabled = false;
                            OutOfResourceDialogFragment f = OutOfResourceDialogFragment.createForStaminaRefill();
                            f.setOnDismissListener(dismissListener);
                            f.show(getFragmentManager());
                        }

                    }
                });
            } else {
                // Swaps the rows so only the buy option is visible.
                stateView.findViewById(R.id.epic_boss_player_buy_stamina).setVisibility(View.VISIBLE);
                stateView.findViewById(R.id.epic_boss_player_use_stamina).setVisibility(View.GONE);
                ((StyleableButton) stateView.findViewById(R.id.epic_boss_store_button)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickEnabled) {
                            clickEnabled = false;
                            EpicBossOutOfStaminaDialog staminaDialog = new EpicBossOutOfStaminaDialog();
                            staminaDialog.setOnDismissListener(dismissListener);
                            staminaDialog.show(getActivity().getSupportFragmentManager());
                        }
                    }
                });
            }
        }

        ((CustomTextView) stateView.findViewById(R.id.epic_boss_regular_attack_power)).setText(String.format(getResources().getString(R.string.epic_boss_total_power), ebe.getAttackDamageMultiplier(false)));
        ((CustomTextView) stateView.findViewById(R.id.epic_boss_power_attack_power)).setText(String.format(getResources().getString(R.string.epic_boss_total_power), ebe.getAttackDamageMultiplier(true)));
        ((CustomTextView) stateView.findViewById(R.id.epic_boss_regular_attack_stamina)).setText(Integer.toString(ebe.getAttackCost(false)));
        ((CustomTextView) stateView.findViewById(R.id.epic_boss_power_attack_stamina)).setText(Integer.toString(ebe.getAttackCost(true)));
        ((StyleableButton) stateView.findViewById(R.id.epic_boss_regular_attack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both attack buttons pass ignoreStamina false, so a stamina shortfall brings up
                // the refill or buy dialog instead of being skipped.
                if (clickEnabled) {
                    clickEnabled = false;
                    attemptAttack(false, false);
                }
            }
        });
        ((StyleableButton) stateView.findViewById(R.id.epic_boss_power_attack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickEnabled) {
                    clickEnabled = false;
                    attemptAttack(true, false);
                }
            }
        });
    }

    private void showTryAgainState() {
        if (!isAdded()) {
            return;
        }
        state = EpicBossStage.TRY_AGAIN;
        ActiveEpicBossEvent epicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        // The try-again panel shows a different top title, and its first button returns to the
        // fight panel instead of opening the leaderboard.
        stateView = rootView.findViewById(R.id.epic_boss_try_again_state);

        ((TextView) rootView.findViewById(R.id.epic_boss_event_title)).setText(getString(R.string.epic_boss_try_again_top_title));
        stateView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.epic_boss_pre_boss_scrollview).setVisibility(View.GONE);
        rootView.findViewById(R.id.epic_boss_fight_state).setVisibility(View.GONE);

        actionButtons[0].setText(R.string.try_again_button_fight);
        actionButtons[1].setText(R.string.epic_boss_button_end_prizes);
        actionButtons[2].setText(R.string.epic_boss_button_shop);
        // fightClickListener only redraws, so the player can move from the escape notice back to
        // the fight controls.
        actionButtons[0].setOnClickListener(fightClickListener);
        actionButtons[1].setOnClickListener(prizesClickListener);
        actionButtons[2].setOnClickListener(storeClickListener);

        updateBossHealthPanel();
        startEscapeTimer();

        // The rival icon is loaded only when a rival item exists. The text below is likewise
        // drawn only when a rival item exists.
        if (epicBossEvent.getRival() != null && epicBossEvent.getRival().getItem() != null) {
            String path = AssetUtils.getEpicBossPath(epicBossEvent.getEpicBossEvent().cacheKey, ActiveEpicBossEvent.EPIC_BOSS_ASSET_EXTENTION.rival);
            ((RPGPlusAsyncImageView) stateView.findViewById(R.id.epic_boss_try_again_story_rival_icon)).loadPath(path);
        }

        ((StyleableButton) stateView.findViewById(R.id.epic_boss_try_again_weapon_button)).setOnClickListener(storeClickListener);

        // Without a rival item the story and rival texts keep their layout contents; the store
        // button was already bound above.
        if (epicBossEvent.getRival() == null || epicBossEvent.getRival().getItem() == null) {
            return;
        }

        ((CustomTextView) stateView.findViewById(R.id.epic_boss_story_text)).setText(
                String.format(this.getResources().getString(R.string.epic_boss_visit_shop), epicBossEvent.getRival().getItem().mName.toUpperCase())
        );
        // A multiplier above 1 shows the rival's boosted win rate and the damage it unlocks.
        // Example: a multiplier of 3 fills both texts with 3; a multiplier of 1 shows only the
        // unlock message and hides the damage rows.
        int rivalDamageMultiplier = epicBossEvent.getRivalDamageMultiplier();
        if (rivalDamageMultiplier > 1) {
            ((CustomTextView) stateView.findViewById(R.id.epic_boss_rival_name)).setText(
                    String.format(this.getResources().getString(R.string.epic_boss_win_rate), epicBossEvent.getRival().getItem().mName, rivalDamageMultiplier)
            );
            ((CustomTextView) stateView.findViewById(R.id.epic_boss_rival_weapon_text)).setText(
                    String.format(this.getResources().getString(R.string.epic_boss_unlock_damage), rivalDamageMultiplier)
            );
        } else {
            ((CustomTextView) stateView.findViewById(R.id.epic_boss_rival_name)).setText(
                    String.format(this.getResources().getString(R.string.epic_boss_win_rate_unlock), epicBossEvent.getRival().getItem().mName)
            );
            // INVISIBLE instead of GONE keeps these rows' space in the layout.
            stateView.findViewById(R.id.epic_boss_rival_weapon_text).setVisibility(View.INVISIBLE);
            stateView.findViewById(R.id.epic_boss_locked_damage).setVisibility(View.INVISIBLE);
        }
    }

    /******************************************************************************************
     * Boss Health and Timer Functions
     ******************************************************************************************/
    private void updateBossHealthPanel() {
        // Sets the level label and the current and maximum HP texts, and makes the health
        // container and top-left text visible, since the welcome panel hides them.
        ActiveEpicBossEvent epicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        View bossHealthContainer = rootView.findViewById(R.id.epic_boss_health_container);

        CustomTextView epicBossTopLeftText = (CustomTextView) rootView.findViewById(R.id.epic_boss_top_left_text);
        bossHealthContainer.setVisibility(View.VISIBLE);
        epicBossTopLeftText.setVisibility(View.VISIBLE);
        epicBossTopLeftText.setText(String.format(getResources().getString(R.string.epic_boss_monster_level), epicBossEvent.getLevel()));

        ((CustomTextView) bossHealthContainer.findViewById(R.id.killed_message)).setText(Long.toString(epicBossEvent.getBossCurrentHP()));
        ((CustomTextView) bossHealthContainer.findViewById(R.id.epic_boss_max_hp)).setText(Long.toString(epicBossEvent.getBossMaxHP()));

        // The bar works in percent, so its maximum is always 100 whatever the boss HP.
        ProgressBar progressBar = (ProgressBar) bossHealthContainer.findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        // The product is taken in long before dividing so large HP values keep precision before
        // truncating to int. Example: 2500 current of 10000 maximum gives 100 * 2500 / 10000 = 25.
        progressBar.setProgress((int) (100 * epicBossEvent.getBossCurrentHP() / epicBossEvent.getBossMaxHP()));
    }

    private void startEscapeTimer() {
        // The timer is searched inside the current stateView, so the caller must have switched
        // stateView to the panel being shown.
        final RPGPlusTimerTextView timerTextView = (RPGPlusTimerTextView) stateView.findViewById(R.id.epic_boss_timer);
        // The pattern formats four values: days, then two-digit hours, minutes and seconds.
        timerTextView.setTimeFormat("%1$dd:%2$02dh:%3$02dm:%4$02ds");
        timerTextView.setFixedFieldsNum(3);

        // The default end time is now, which the timer keeps when the event is not active, so
        // there is no countdown.
        long endTime = RPGPlusApplication.time().getCurrentTimeInMillis();

        final ActiveEpicBossEvent epicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        if (epicBossEvent.isEventActive()) {
            // The boss escape is counted down only when it comes before the event end; otherwise
            // the event end is the nearer deadline.
            if (epicBossEvent.isBossActive() && epicBossEvent.getEscapeTime() < epicBossEvent.getEventEndTime()) {
                endTime = epicBossEvent.getEscapeTime();
                timerTextView.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {

                    @Override
                    public void onTimeUp() {
                        // The boss has escaped: switch back to the welcome
                        // state, which restarts the timer for the event end
                        timerTextView.setOnTimeUpListener(null);
                        showWelcomeState();
                    }
                });
            } else {
                // Counting to the event end, a time-up first checks whether the event is really
                // over before showing the timeout dialog.
                endTime = epicBossEvent.getEventEndTime();
                timerTextView.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {

                    @Override
                    public void onTimeUp() {
                        // The listener is cleared only when the event has ended, so the timeout
                        // dialog appears once; while the event still runs, the welcome redraw
                        // starts a new countdown.
                        if (!epicBossEvent.isEventActive()) {
                            timerTextView.setOnTimeUpListener(null);
                            new EpicBossTimeOutDialog().show(getFragmentManager());
                        }

                        // Runs in both cases, so the screen always leaves the boss panels when
                        // this deadline passes.
                        showWelcomeState();
                    }
                });
            }
        }

        // The end time is set before start so the first tick already counts toward the chosen
        // deadline.
        timerTextView.setEndTime(endTime);
        timerTextView.start(1000);
    }


    /******************************************************************************************
    * Commands
    ******************************************************************************************/
    final void attemptAttack(final boolean isPower, final boolean ignoreStamina) {

        // Needs a selected party and enough stamina for the chosen attack before any command is
        // sent.
        ActiveEpicBossEvent epicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        List<LocalPlayerItem> selectedPlayerItems = RPGPlusApplication.gameModel().mActivePlayer.getSelectedPlayerItems();

        // With no party selected no command is sent; dismissing the dialog redraws the current
        // stage, which also re-enables clicks.
        if (selectedPlayerItems == null || selectedPlayerItems.isEmpty()){
            PartyEmptyDialogFragment fragment = new PartyEmptyDialogFragment();
            fragment.setOnDismissListener(new OnDialogDismissListener() {
                @Override
                public void onDismiss(Intent data) {
                    showCurrentState();
                }
            });
            fragment.show(getFragmentManager());
            return;
        }
        // enough stamina for this attack?
        if (RPGPlusApplication.gameModel().mActivePlayer.getStamina() >= epicBossEvent.getAttackCost(isPower)) {
            // The server tells attacks apart by attack_type: 2 for a power attack and 1 for a
            // regular one.
            ParamsMap params = new ParamsMap();
            int attack_type = isPower ? 2 : 1;
            params.put("attack_type", attack_type);
            // The serialized parameters are passed as the command's key string; the result is null
            // if serialization fails.
            String md5String = getMd5StringForParams(params);
            // The command runs synchronously and reports back through one of the two protocol
            // callbacks below.
            new MapCommand(
                "attack",
                "epicbosses.epicbosses",
                params,
                Command.SYNCHRONOUS,
                md5String,
                new CommandProtocol() {
                    @Override
                    public void onCommandSuccess(CommandResponse response) {
                        // The response can arrive after the fragment has left its activity, where
                        // dialogs and the fragment manager cannot be used.
                        if (getActivity() == null)
                            return;
                        WaitDialog.close();

                        EpicBossBattleResponse ebBattleResponse = (EpicBossBattleResponse) response.mReturnValue;
                        // Storing the returned boss state in the event must come before
                        // showBattleResult, which decides the next stage from that event.
                        RPGPlusApplication.gameModel().activeEpicBossEvent.attackedEpicBoss(ebBattleResponse.playerEpicBoss);

                        final LocalBattleResult result = new LocalBattleResult(ebBattleResponse, isPower);

                        // A stored preference decides whether to animate; when none is stored,
                        // low-end devices skip the animation by default.
                        boolean showBattleAnimation = RPGPlusApplication.getSharedPreferences().getBoolean("showEBAnimation", !RPGPlusApplication.isLowEndDevice());
                        if (showBattleAnimation) {

                            // When animating, the result is shown only after the battle fragment
                            // is dismissed, so the new stage appears after the animation.
                            BattleFragment fragment = new BattleFragment(result);
                            fragment.setOnDismissListener(new OnDialogDismissListener() {
                                @Override
                                public void onDismiss(Intent data) {
                                    showBattleResult(result);
                                }
                            });
                            fragment.show(getFragmentManager());
                        } else {
                            showBattleResult(result);
                        }
                    }

                    @Override
                    public void onCommandError(CommandResponse response, String message, String logMessage) {
                        // Same guard as on success: no dialogs once detached.
                        if (getActivity() == null) {
                            return;
                        }
                        WaitDialog.close();
                        // The attack failed, so the buttons are re-armed here; no stage change
                        // will do it.
                        clickEnabled = true;

                        // Without a response the reason falls back to GENERIC_ERROR, which shows
                        // the generic error dialog with the given message.
                        String reason = response != null ? (String) ((HashMap) response.mReturnValue).get("reason") : "GENERIC_ERROR";
                        // A stamina rejection from the server gets the specific no-stamina dialog;
                        // any other reason shows the error message.
                        if (reason.equals("NOT_ENOUGH_STAMINA")) {
                            new GeneralDialog(getActivity(), "", getString(R.string.error_no_stamina), true, null).show(getActivity().getSupportFragmentManager());
                        } else {
                            new ErrorDialogFragment(message).show(getActivity().getSupportFragmentManager());
                        }
                    }
                }
            );
            WaitDialog.show(getContext());
        } else {
            if (ignoreStamina){
                // a refill was already offered; don't prompt again
                return;
            }
            // if any stamina consumable is in stock, offer to use it;
            // otherwise offer to buy more
            boolean hasConsumable = false;
            // Same rule as the fight panel's check: any stamina consumable with a positive
            // quantity counts.
            for (LocalConsumable lc : RPGPlusApplication.gameModel().mActivePlayer.getPlayerConsumables()) {
                hasConsumable = "stamina".equals(lc.getConsumable().mType) && lc.getPlayerInventory().mQuantity > 0 ? true : hasConsumable;
            }
            // Offers the refill first; if there is no stock the player is sent to the
            // out-of-stamina dialog to buy more.
            if (hasConsumable){
                OutOfResourceDialogFragment refillDialog = OutOfResourceDialogFragment.createForStaminaRefill();
                refillDialog.setOnDismissListener(new OnDialogDismissListener() {
                    @Override
                    public void onDismiss(Intent data) {
                        // After the refill dialog closes the attack is retried with ignoreStamina
                        // true, so if stamina is still short the method returns quietly instead of
                        // prompting again.
                        attemptAttack(isPower, true);
                        clickEnabled = true;
                    }
                });
                refillDialog.show(getFragmentManager());
            } else {
                // This dialog uses the shared dismissListener, so clicks come back when it closes
                // without retrying the attack.
                EpicBossOutOfStaminaDialog staminaDialog = new EpicBossOutOfStaminaDialog();
                staminaDialog.setOnDismissListener(dismissListener);
                staminaDialog.show(getActivity().getSupportFragmentManager());
            }
        }
    }

    /**
     * Serializes a ParamsMap to its JSON string, which is passed as the key
     * of a MapCommand call.
     *
     * @param params ParamsMap to serialize
     * @return JSON representation of the ParamsMap, or null if serialization fails
     */
    public static String getMd5StringForParams(ParamsMap params) {
        // Uses the application's shared ObjectMapper to serialize the parameter map.
        String md5String = null;
        try {
            md5String = RPGPlusApplication.getObjectMapper().writeValueAsString(params);
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Callers get null whenever serialization threw.
        return md5String;
    }

    final void showBattleResult(LocalBattleResult localBattleResult) {
        // Reads the event after the attack stored its new boss state there.
        ActiveEpicBossEvent epicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;

        // A boss that is still active after the attack leads to the try-again panel.
        if (epicBossEvent.isBossActive()) {
            showTryAgainState();
        } else if (epicBossEvent.getBossCurrentHP() <= 0) {
            // This local listener hides the shared field so that closing the victory dialog
            // returns to the welcome panel.
            OnDialogDismissListener dismissListener = new OnDialogDismissListener() {
                @Override
                public void onDismiss(Intent data) {
                    showWelcomeState();
                }
            };
            RPGPlusDialogFragment dialog;
            // A reward with any tier loot gets the tier victory dialog; otherwise, such as a null
            // or empty tier loot list, the plain victory dialog is used.
            if (localBattleResult.ebReward.tierLoot != null && localBattleResult.ebReward.tierLoot.size() > 0){
                dialog = EpicBossVictoryTierDialog.newInstance(localBattleResult.ebReward);
            } else {
                dialog = EpicBossVictoryDialog.newInstance(localBattleResult.ebReward);
            }
            // The listener is attached before show so the welcome redraw follows the dialog's
            // dismissal.
            dialog.setOnDismissListener(dismissListener);
            dialog.show(getFragmentManager());
        }
    }

}
