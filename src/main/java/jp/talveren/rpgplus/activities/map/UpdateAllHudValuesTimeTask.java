/*
 * Keeps the map screen's HUD in step with the active player in the shared game model. The
 * constructor binds the views and routes their clicks through one shared listener, which hands
 * them back to onClick. populateViews seeds the bars and counters once. After that, run() acts as
 * a self-rescheduling tick on the activity's handler. Each tick moves the energy, stamina and
 * level bars and the money, gold and experience counters a step toward the model's values, shows
 * refill countdowns, level-up and war-result dialogs, the sale banner and world domination
 * progress. As an Observer, update() collapses model change notifications into one tick 10 ms
 * later.
 */
package jp.talveren.rpgplus.activities.map;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.AdX.tag.AdXConnect;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.inappbilling.Purchaser;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Level;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.SharedGameProperties;
import jp.talveren.rpgplus.data.json.worlddomination.EventSchedule;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarResult;
import jp.talveren.rpgplus.dialogs.GeneralDialog;
import jp.talveren.rpgplus.dialogs.LevelInfoDialog;
import jp.talveren.rpgplus.dialogs.LevelUpDialogFragment;
import jp.talveren.rpgplus.dialogs.OutOfResourceDialogFragment;
import jp.talveren.rpgplus.dialogs.goals.GoalContainer;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.addfunds.AddFundsDialog;
import jp.talveren.rpgplus.fragments.worlddomination.dialogs.WorldDominationWarResultDialog;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.worlddomination.LocalWorldDominationEventDetails;
import jp.talveren.rpgplus.services.backgroundloader.BackgroundLoaderService;
import jp.talveren.rpgplus.utils.FloatingTextUtil;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.uilib.button.ThrottleOnClickListenerWrapper;
import jp.talveren.uilib.text.FloatingTextsView;
import jp.talveren.uilib.utils.ViewUtil;

public class UpdateAllHudValuesTimeTask implements Runnable, Observer {
    private static final String TAG = UpdateAllHudValuesTimeTask.class.getSimpleName();

    private final View hudView;
    private final View addFundsButton;
    private final View addFundsBillingButton;
    private final View staminaRefillButton;
    private final View energyRefillButton;

    private final FloatingTextsView floatingTexts;

    final TextView experienceText;
    final ProgressBar energyBar, levelBar, staminaBar;
    final View staminaPopup, energyPopup;
    final Resources resources;
    final Handler handler;
    final FragmentManager fragmentManager;

    private final TextView energyText, levelText, staminaText;
    private final RelativeLayout energyContainer;
    final TextView moneyText, goldText;
    private final Drawable wdProgressDrawableAhead, wdProgressDrawableBehind;
    private final ProgressBar wdProgressBar;
    private final View wdWarIndicator;

    private final View saleBanner;
    private final TextView saleText;

    /**
     * Counter animation state: lastMoney is the target taken from the model, displayedMoney is the
     * value currently written to moneyText, and moneyStep is the per-tick increment; gold and
     * experience below use the same scheme.
     */
    private long lastMoney;
    private long displayedMoney;
    private long moneyStep;

    /**
     * Timestamps that drive the energy label's switching between the plain number and the
     * countdown to the next energy tick; both are reset while the bar is still rising.
     */
    private long energyToggleTime;
    private long energyRefreshTime;

    private long lastGold;
    private long displayedGold;
    private long goldStep;

    private long lastExperience;
    private long displayedExperience;

    private long experienceTextStep;

    private final Context context;
    private int energyBarStep = 0;
    private int experienceBarStep = 0;
    private int staminaBarStep = 0;
    /**
     * showEnergyCountdown selects what the label shows once the bar has settled;
     * energyCountdownForced makes the next 5-second toggle keep the countdown instead of switching
     * back to the number.
     */
    private boolean showEnergyCountdown = true, energyCountdownForced = false;

    /**
     * Arms the floating "+N" text; it is cleared after one text is shown and set again only once
     * the bar reaches its target, so at most one text appears per change.
     */
    private boolean energyFloatingTextPending = true;
    private boolean staminaFloatingTextPending = true;

    private long staminaToggleTime;
    private long staminaRefreshTime;
    private boolean showStaminaCountdown = true, staminaCountdownForced = false;

    /**
     * Shared with the popup runnables, which read these to decide whether the low-resource popups
     * stay visible.
     */
    int energyPercent;
    int staminaPercent;
    int experiencePercent;

    /**
     * Starts true and is changed only by setBillingSupported; onClick reads it to choose between
     * the add-funds dialog and a toast.
     */
    private boolean billingSupported = true;

    /**
     * -1 means "not yet seen"; the first tick stores the current value, so the starting energy and
     * stamina never produce a floating text.
     */
    private int lastEnergy = -1;
    private int lastStamina = -1;

    // Energy warning popup
    final Runnable energyPopupRunnable = new Runnable() {

        @Override
        public final void run () {
            // The popup stays up while energy is at or below 10 percent and hides again once it
            // rises above that.
            if (energyPercent <= 10) {
                energyPopup.setVisibility(View.VISIBLE);
                // Make it start from the right position
                if (energyPopup.getPaddingTop() < resources.getDimension(R.dimen.hudPopupVisiblePaddingTop)) {
                    // The offset is added once per 250 ms pass until the top padding reaches the
                    // visible value, so repeated passes slide the popup into position.
                    energyPopup.setPadding(energyPopup.getPaddingLeft(), energyPopup.getPaddingTop()
                            + (int) resources.getDimension(R.dimen.hudPopupAnimationOffset), energyPopup.getPaddingRight(),
                            energyPopup.getPaddingBottom());
                }
                // Reposts itself to keep the slide going; run() also posts this runnable on every
                // tick.
                handler.postDelayed(energyPopupRunnable, 250);
            } else {
                energyPopup.setVisibility(View.GONE);
                // Resets the padding to the hidden value so the next time it appears, the slide
                // starts from the beginning again.
                energyPopup.setPadding(energyPopup.getPaddingLeft(),
                        (int) resources.getDimension(R.dimen.hudPopupInvisiblePaddingTop), energyPopup.getPaddingRight(),
                        energyPopup.getPaddingBottom());
                handler.removeCallbacks(energyPopupRunnable);
            }
        }
    };

    /**
     * Same show, slide and hide logic as energyPopupRunnable, driven by staminaPercent.
     */
    final Runnable staminaPopupRunnable = new Runnable() {

        @Override
        public final void run () {
            if (staminaPercent <= 10) {
                staminaPopup.setVisibility(View.VISIBLE);
                // Make it start from the right position
                if (staminaPopup.getPaddingTop() < resources.getDimension(R.dimen.hudPopupVisiblePaddingTop)) {
                    staminaPopup.setPadding(staminaPopup.getPaddingLeft(), staminaPopup.getPaddingTop()
                            + (int) resources.getDimension(R.dimen.hudPopupAnimationOffset), staminaPopup.getPaddingRight(),
                            staminaPopup.getPaddingBottom());
                }
                handler.postDelayed(staminaPopupRunnable, 250);
            } else {
                staminaPopup.setVisibility(View.GONE);
                staminaPopup.setPadding(staminaPopup.getPaddingLeft(),
                        (int) resources.getDimension(R.dimen.hudPopupInvisiblePaddingTop), staminaPopup.getPaddingRight(),
                        staminaPopup.getPaddingBottom());
                handler.removeCallbacks(staminaPopupRunnable);
            }
        }
    };

    /**
     * Binds every HUD view from the activity's layout. All clickable views share one throttled
     * listener, and onClick tells them apart by reference, so the fields must hold the same view
     * objects that were registered here.
     */
    public UpdateAllHudValuesTimeTask(MapViewActivity activity, ThrottleOnClickListenerWrapper listener) {
        hudView = activity.findViewById(R.id.hud);

        addFundsButton = activity.findViewById(R.id.hudMoneyAddFunds);
        addFundsButton.setOnClickListener(listener);

        energyBar = (ProgressBar) activity.findViewById(R.id.hudEnergyBar);
        energyBar.setOnClickListener(listener);

        staminaBar = (ProgressBar) activity.findViewById(R.id.hudStaminaBar);
        staminaBar.setOnClickListener(listener);

        staminaPopup = activity.findViewById(R.id.hudStaminaContainer);
        // Both popups contain a button with the same id, so each lookup is scoped to its own
        // container to get two distinct buttons.
        staminaRefillButton = staminaPopup.findViewById(R.id.hudPopupRefillButton);
        staminaRefillButton.setOnClickListener(listener);

        energyPopup = activity.findViewById(R.id.hudEnergyContainer);
        energyRefillButton = energyPopup.findViewById(R.id.hudPopupRefillButton);
        energyRefillButton.setOnClickListener(listener);

        levelBar = (ProgressBar) activity.findViewById(R.id.hudLevelBar);
        levelBar.setOnClickListener(listener);

        wdProgressBar = (ProgressBar) activity.findViewById(R.id.wdProgressBar);
        wdProgressDrawableAhead = activity.getResources().getDrawable(R.drawable.world_domination_type_icon_orange);
        wdProgressDrawableBehind = activity.getResources().getDrawable(R.drawable.world_domination_type_icon_yellow);
        wdWarIndicator = activity.findViewById(R.id.gvgWarIndicator);

        floatingTexts = (FloatingTextsView) activity.findViewById(R.id.floatingTexts);

        moneyText = (TextView) activity.findViewById(R.id.hudMoneyText);
        goldText = (TextView) activity.findViewById(R.id.hudGoldText);

        experienceText = (TextView) activity.findViewById(R.id.hudLevelBarExpText);

        // All ticks and popup animations are posted to this handler, so run() executes on the
        // thread that owns it.
        handler = activity.getHandler();
        resources = activity.getResources();

        energyText = (TextView) activity.findViewById(R.id.hudEnergyText);
        energyContainer = (RelativeLayout) activity.findViewById(R.id.hudEnergyProgressBar);
        levelText = (TextView) activity.findViewById(R.id.hudLevelText);

        addFundsBillingButton = activity.findViewById(R.id.hudCashAddFunds);
        addFundsBillingButton.setOnClickListener(listener);

        staminaText = (TextView) activity.findViewById(R.id.hudStaminaText);

        saleBanner = activity.findViewById(R.id.hudSaleTag);
        saleText = (TextView) activity.findViewById(R.id.hudSaleValueText);

        this.context = activity.getApplicationContext();
        this.fragmentManager = activity.getSupportFragmentManager();

    }

    /**
     * Null checks let this run against a layout that lacks some of these views; the refill buttons
     * are not touched here.
     */
    public void enableAllViews (boolean enabled) {
        if (addFundsButton != null) {
            addFundsButton.setEnabled(enabled);
        }
        if (energyBar != null) {
            energyBar.setEnabled(enabled);
        }
        if (staminaBar != null) {
            staminaBar.setEnabled(enabled);
        }
        if (levelBar != null) {
            levelBar.setEnabled(enabled);
        }
        if (addFundsBillingButton != null) {
            // enableView handles the visual state; setEnabled then also sets the enabled flag
            // directly.
            ViewUtil.enableView(addFundsBillingButton, enabled);
            addFundsBillingButton.setEnabled(enabled);
        }

    }

    /**
     * Called with the view the shared listener received. The bars open a refill dialog when the
     * resource is below its maximum, and an information dialog when it is full.
     */
    public void onClick (MapViewActivity activity, View v) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        if (v == energyBar) {
            ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
            // A bar tap at full energy explains there is nothing to refill instead of offering a
            // refill.
            if (player.getEnergy() < player.getMaxEnergy()) {
                OutOfResourceDialogFragment.createForEnergyRefill().show(fm);
            } else {
                GeneralDialog dialog = new GeneralDialog(activity, activity.getString(R.string.energy_full),
                        activity.getString(R.string.energy_full_description), true, null);
                dialog.show(fm);
            }
        } else if (v == staminaBar) {
            ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
            if (player.getStamina() < player.getMaxStamina()) {
                OutOfResourceDialogFragment.createForStaminaRefill().show(fm, "stamina");
            } else {
                GeneralDialog dialog = new GeneralDialog(activity, activity.getString(R.string.stamina_full),
                        activity.getString(R.string.stamina_full_description), true, null);
                dialog.show(fm);
            }
        } else if (v == levelBar) {
            new LevelInfoDialog().show(fm);
        } else if (v == addFundsBillingButton || v == addFundsButton) {
            // When billing is unsupported the button still stays clickable (see
            // setBillingSupported), so this branch logs the attempt and shows the purchaser's
            // second error message as a toast.
            if (billingSupported) {
                new AddFundsDialog().show(fm, "addFundsFragment");
            } else {
                ServerLog.info("", "Player intended to visit AddFunds, but did not have billing support enabled.");
                Purchaser purchaser = RPGPlusApplication.getPurchaser();
                Toast.makeText(activity.getApplicationContext(), purchaser.getErrorMessages()[1], Toast.LENGTH_LONG).show();
            }
        } else if (v == energyRefillButton) {
            OutOfResourceDialogFragment.createForEnergyRefill().show(fm);
        } else if (v == staminaRefillButton) {
            OutOfResourceDialogFragment.createForStaminaRefill().show(fm, "stamina");
        }
    }

    /**
     * Turns off clickability, not the enabled state, for the bars and HUD buttons; unPause
     * reverses exactly this set of views.
     */
    public void pause () {
        if (energyBar != null) {
            energyBar.setClickable(false);
        }
        if (staminaBar != null) {
            staminaBar.setClickable(false);
        }
        if (staminaRefillButton != null) {
            staminaRefillButton.setClickable(false);
        }
        if (energyRefillButton != null) {
            energyRefillButton.setClickable(false);
        }
        if (levelBar != null) {
            levelBar.setClickable(false);
        }
        if (addFundsBillingButton != null) {
            addFundsBillingButton.setClickable(false);
        }
    }

    /** Sets all the views to their initial value **/
    public void populateViews () {
        // Captured before the task starts; both the background step and onPostExecute read from
        // this same player object.
        final ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;

        // Energy and stamina bars are set in doInBackground, but the level bar needs the Level row
        // from the database, so its percentage is finished in onPostExecute.
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
            private int value;
            private Level level;
            private long maxValue;
            private float percent;

            /** {@inheritDoc} */
            @Override
            protected void doInBackground (DatabaseAdapter adapter) {
                GameModel gm = RPGPlusApplication.gameModel();
                // Without an active player, maxValue is 0, and onPostExecute treats that as 0%
                // rather than dividing by it.
                if (gm.mActivePlayer != null) {
                    value = player.getEnergy();
                    maxValue = player.getMaxEnergy();
                    // Example: 45 energy of 60 gives 45 / 60 * 100 = 75, stored as energyPercent
                    // 75.
                    percent = (float) value / maxValue * 100f;
                    energyPercent = (int) percent;
                    energyBar.setProgress(energyPercent);

                    value = player.getStamina();
                    maxValue = player.getMaxStamina();
                    percent = (float) value / maxValue * 100f;
                    staminaPercent = (int) percent;
                    staminaBar.setProgress(staminaPercent);

                    value = player.getExperience();
                    // maxValue here is the experience needed to pass the current level, as
                    // computed by the game model from this Level row.
                    level = RPGPlusApplication.database().getLevelByLevelNumber(adapter, gm.mActivePlayer.getLevel());
                    maxValue = RPGPlusApplication.gameModel().expToNextLevel(level);
                } else {
                    maxValue = 0;
                }
            }

            /** {@inheritDoc} */
            @Override
            protected void onPostExecute () {
                if (maxValue == 0) {
                    percent = 0f;
                } else {
                    percent = (float) value / maxValue * 100f;
                }

                // Example: value 40 with maxValue 160 gives 25 percent on the level bar.
                experiencePercent = (int) percent;
                levelBar.setProgress(experiencePercent);

                // The counters start from the exact model values, so the first run() tick reads
                // these texts back and has no gap to animate across.
                moneyText.setText(FormatUtil.formatNumberToLocalCurrency(player.getMoney()));
                goldText.setText(FormatUtil.formatNumberToLocalCurrency(player.getGold()));
                experienceText.setText(FormatUtil.formatNumberToLocalCurrency(player.getExperience()));

                // Passing the player as the Observable only schedules a tick, because update
                // ignores both arguments.
                update(player, null);
            }
        }.execute(this);
    }

    /** {@inheritDoc} */
    @Override
    public void run () {
        // Each tick reads the active player without a null check on this first access, and then
        // posts itself again. The three bars share one pattern: move toward the target by a step,
        // or settle when equal.
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;

        experiencePercent = (int) RPGPlusApplication.gameModel().levelProgressPct();
        // Clamped to 0..100 so the bar target stays in the ProgressBar range even when energy is
        // above its maximum.
        float percent = Math.min(player.getEnergy() / (float) player.getMaxEnergy() * 100, 100);
        energyPercent = (int) Math.max(percent, 0);

        if (lastEnergy == -1) {
            lastEnergy = player.getEnergy();
        }

        percent = Math.min(player.getStamina() / (float) player.getMaxStamina() * 100, 100);
        staminaPercent = (int) Math.max(percent, 0);

        if (lastStamina == -1) {
            lastStamina = player.getStamina();
        }

        if (energyText != null) {
            energyText.setText(FormatUtil.formatNumberToLocalCurrency(player.getEnergy()));
        }

        if (staminaText != null) {
            // Outside the countdown, the stamina label is blank; only the countdown ever writes
            // text to it.
            staminaText.setText("");
        }
        // Update energy
        player = RPGPlusApplication.gameModel().mActivePlayer;
        percent = player.getEnergy() / (float) player.getMaxEnergy() * 100;
        long executeTime = RPGPlusApplication.time().getCurrentTimeInMillis();
        // Reposted every tick so the low-energy popup tracks energyPercent as it changes.
        handler.postDelayed(energyPopupRunnable, 250);
        // The bar is above the target, so it steps down. The step is recomputed only when it is
        // not already negative, which keeps a descent going in the same direction.
        if (energyBar.getProgress() > energyPercent) {
            if (energyBarStep >= 0) {
                // Truncation toward zero makes any gap under 100 give 0, which becomes -1.
                // Example: progress 80, target 30 gives -0.5, truncated to 0, so the bar falls 1
                // per tick.
                energyBarStep = (int) ((energyPercent - energyBar.getProgress()) / 100f);
                if (energyBarStep == 0) {
                    energyBarStep = -1;
                }
            }
            energyBar.incrementProgressBy(energyBarStep);
            // While the bar moves, the label shows the energy value that matches the bar. Example:
            // progress 79 with max 60 shows 79 * 60 / 100 = 47.
            int value = energyBar.getProgress() * player.getMaxEnergy() / 100;
            energyText.setText(FormatUtil.formatNumberToLocalCurrency(value));
        } else if (energyBar.getProgress() == energyPercent) {
            // Settled. The unclamped percentage is stored again, and the countdown logic runs only
            // when energy is below full.
            energyBarStep = 0;
            energyPercent = (int) percent;
            if (energyPercent != 100) {
                // About every 5 seconds the label switches back to the plain number, unless a
                // forced countdown was just turned on. In that case the countdown is kept for this
                // one period and the force flag is cleared.
                if (executeTime - energyToggleTime > 5000) {
                    if (!energyCountdownForced) {
                        energyText.setText(FormatUtil.formatNumberToLocalCurrency(player.getEnergy()));
                        // Toggle showing the countdown
                        showEnergyCountdown = false;

                    }
                    energyCountdownForced = false;
                    energyToggleTime = executeTime;
                } else if (executeTime - energyRefreshTime >= 15000) {
                    // Runs only within 5 seconds of a toggle, and only once 15 seconds have passed
                    // since the last refresh; it turns the countdown on and protects it from the
                    // next toggle.
                    showEnergyCountdown = true;
                    energyCountdownForced = true;
                    energyRefreshTime = executeTime;
                }
                if (showEnergyCountdown) {
                    // Milliseconds are converted to whole seconds, then to m:ss. Example: 125400
                    // ms gives 125 s, which is 2 min 5 s, shown as 2:05.
                    Double seconds = (player.millisUntilNextEnergyTick() / 1000.0d);
                    int sec = seconds.intValue();
                    int min = sec / 60;
                    if (min > 0) {
                        sec -= min * 60;
                    }

                    if (sec < 10) {
                        energyText.setText(min + ":0" + sec);
                    } else {
                        energyText.setText(min + ":" + sec);
                    }
                }

            }
            // Re-arms the floating text now that the bar has reached its target.
            energyFloatingTextPending = true;
        } else {
            // Rising energy restarts both countdown timers, so the 5- and 15-second cycles begin
            // only after the bar settles.
            energyToggleTime = executeTime;
            energyRefreshTime = executeTime;

            energyPercent = (int) percent;
            if (energyBarStep <= 0) {
                // Ceil keeps a small positive gap from rounding to zero. Example: progress 20,
                // target 70 gives ceil(0.5) = 1.
                energyBarStep = (int) Math.ceil((energyPercent - energyBar.getProgress()) / 100f);
                if (energyBarStep == 0) {
                    energyBarStep = 1;
                }
            }
            energyBar.incrementProgressBy(energyBarStep);
            if (energyText != null) {
                int value = energyBar.getProgress() * player.getMaxEnergy() / 100;
                energyText.setText(FormatUtil.formatNumberToLocalCurrency(value));
            }
        }

        // Handle the floating text
        if (energyFloatingTextPending && lastEnergy != player.getEnergy()) {
            // The text's x position is the bar's left edge plus an offset, plus the filled share
            // of the bar width less a 4dp margin. Example: with a 204-pixel bar, a 4-pixel margin,
            // max 100 and 50 percent, it adds 100 pixels.
            int progressOffset = energyContainer.getLeft() + (int) resources.getDimension(R.dimen.hudProgressOffset);
            int energyBarWidth = (int) (((float) (energyBar.getWidth() - (int) resources.getDimension(R.dimen.pixel_4dp)) / energyBar
                    .getMax()) * energyPercent);

            int delta = player.getEnergy() - lastEnergy;

            // Updated even when energy fell, so a loss is used up silently and never shown as a
            // later gain.
            lastEnergy = player.getEnergy();

            // Only gains get a floating text; losses only move the bar.
            if (delta > 0) {
                FloatingTextUtil.hudEnergyUpdate(floatingTexts, delta, progressOffset + energyBarWidth, 11);
            }

            energyFloatingTextPending = false;
        }

        // Update stamina
        player = RPGPlusApplication.gameModel().mActivePlayer;
        // Same three cases as energy, applied to the stamina bar.
        percent = (float) player.getStamina() / player.getMaxStamina() * 100;
        executeTime = RPGPlusApplication.time().getCurrentTimeInMillis();
        handler.postDelayed(staminaPopupRunnable, 250);
        if (staminaBar.getProgress() > staminaPercent) {
            if (staminaBarStep >= 0) {
                // As with energy, any gap under 100 truncates to 0 and becomes -1, so the bar
                // falls 1 per tick.
                staminaBarStep = (int) ((staminaPercent - staminaBar.getProgress()) / 100f);
                if (staminaBarStep == 0) {
                    staminaBarStep = -1;
                }
            }
            staminaBar.incrementProgressBy(staminaBarStep);
            staminaText.setText("");
        } else if (staminaBar.getProgress() == staminaPercent) {
            // Settled: the stored percentage is refreshed, and the countdown toggling runs with
            // the same 5- and 15-second rules as energy.
            staminaPercent = (int) percent;
            staminaBarStep = 0;
            if (staminaPercent < 100) {
                if (executeTime - staminaToggleTime > 5000) {
                    if (!staminaCountdownForced) {
                        staminaText.setText("");
                        showStaminaCountdown = false;

                    }
                    staminaCountdownForced = false;
                    staminaToggleTime = executeTime;
                } else if (executeTime - staminaRefreshTime >= 15000) {
                    showStaminaCountdown = true;
                    staminaCountdownForced = true;
                    staminaRefreshTime = executeTime;
                }
                if (showStaminaCountdown) {
                    // Same m:ss formatting as the energy countdown, based on the time until the
                    // next stamina tick.
                    Double seconds = (player.millisUntilNextStaminaTick() / 1000.0d);
                    int sec = seconds.intValue();
                    int min = sec / 60;
                    if (min > 0) {
                        sec -= min * 60;
                    }

                    if (sec < 10) {
                        staminaText.setText(min + ":0" + sec);
                    } else {
                        staminaText.setText(min + ":" + sec);
                    }
                }
            }
            staminaFloatingTextPending = true;
        } else {
            staminaToggleTime = executeTime;
            staminaRefreshTime = executeTime;

            // Unlike energy, there is no ceil here: any gap under 100 truncates to 0 and is
            // replaced by 1.
            staminaPercent = (int) percent;
            if (staminaBarStep <= 0) {
                staminaBarStep = (int) ((staminaPercent - staminaBar.getProgress()) / 100f);
                if (staminaBarStep == 0) {
                    staminaBarStep = 1;
                }
            }
            staminaBar.incrementProgressBy(staminaBarStep);
            if (staminaText != null) {
                staminaText.setText("");
            }
        }

        // Handle the floating text
        if (staminaFloatingTextPending && lastStamina != player.getStamina()) {
            // Positioned from the stamina bar's own left edge, not from a container as energy is.
            int progressOffset = staminaBar.getLeft() + (int) resources.getDimension(R.dimen.hudProgressOffset);
            int staminaBarWidth = (int) (((float) (staminaBar.getWidth() - (int) resources.getDimension(R.dimen.pixel_4dp)) / staminaBar
                    .getMax()) * staminaPercent);

            int delta = player.getStamina() - lastStamina;

            lastStamina = player.getStamina();

            if (delta > 0) {
                FloatingTextUtil.hudStaminaUpdate(floatingTexts, delta, progressOffset + staminaBarWidth, 11);
            }

            staminaFloatingTextPending = false;
        }

        // Update experience
        player = RPGPlusApplication.gameModel().mActivePlayer;
        boolean updateExpText;
        // The level bar climbs toward the model's level progress and writes the experience text
        // after stepping; a bar above the target means progress fell, for example after a level-up
        // wraps it.
        if (levelBar.getProgress() < experiencePercent) {
            if (experienceBarStep <= 0) {
                experienceBarStep = (int) ((experiencePercent - levelBar.getProgress()) / 100f);
                if (experienceBarStep == 0) {
                    experienceBarStep = 1;
                }
            }
            levelBar.incrementProgressBy(experienceBarStep);

            updateExpText = true;
        } else if (levelBar.getProgress() > experiencePercent) {
            int experience = player.getExperience();
            // The target is re-read before stepping down, and the raw experience is written at
            // once, so the text is not left at an old value.
            experiencePercent = (int) RPGPlusApplication.gameModel().levelProgressPct();
            if (experienceBarStep >= 0) {
                experienceBarStep = (int) ((experiencePercent - levelBar.getProgress()) / 100f);
                if (experienceBarStep == 0) {
                    experienceBarStep = -1;
                }
            }
            levelBar.incrementProgressBy(experienceBarStep);

            experienceText.setText(FormatUtil.formatNumberToLocalCurrency(experience) + " ");
            experienceText.invalidate();
            updateExpText = false;
        } else {
            // Settled: a zero step here lets the tick rate drop to 1 second.
            experienceBarStep = 0;
            updateExpText = false;
        }

        if (updateExpText) {
            experienceText.setText(FormatUtil.formatNumberToLocalCurrency(player.getExperience()) + " "); // add space
                                                                                                          // for padding
            experienceText.invalidate();
        }

        // Run on every tick, so the world domination bar follows the schedule end dates as they
        // pass.
        updateWorldDominationProgress();

        if (moneyText != null && RPGPlusApplication.gameModel().mActivePlayer != null) {
            // A new target is picked up only when the model value changes. The start value is read
            // back from the label, so a change during an animation continues from what is
            // currently shown.
            if (lastMoney != RPGPlusApplication.gameModel().mActivePlayer.getMoney()) {
                lastMoney = RPGPlusApplication.gameModel().mActivePlayer.getMoney();
                displayedMoney = FormatUtil.readNumberFromLocalCurrencyString(moneyText.getText().toString());
                // The gap is covered in about 25 ticks, with a minimum step of 1. Example: 1000 to
                // 3500 steps by 100; 1000 to 1010 gives 0, which becomes a step of 1 for 10 ticks.
                moneyStep = (lastMoney - displayedMoney) / 25;
                if (moneyStep == 0) {
                    moneyStep = lastMoney > displayedMoney ? 1 : -1;
                }
            }

            if (displayedMoney != lastMoney) {
                long value = displayedMoney + moneyStep;
                // Clamped so the last step lands exactly on the target instead of passing it.
                if (moneyStep > 0 && value > lastMoney) {
                    value = lastMoney;
                } else if (moneyStep < 0 && value < lastMoney) {
                    value = lastMoney;
                }
                displayedMoney = value;
                moneyText.setText(FormatUtil.formatNumberToLocalCurrency(displayedMoney));
                moneyText.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                // A zero step marks the counter as finished for the tick-rate check at the end of
                // run().
                moneyStep = 0;
            }
        }

        // Same counter animation as money, applied to gold.
        if (goldText != null && RPGPlusApplication.gameModel().mActivePlayer != null) {
            if (lastGold != RPGPlusApplication.gameModel().mActivePlayer.getGold()) {
                lastGold = RPGPlusApplication.gameModel().mActivePlayer.getGold();
                displayedGold = FormatUtil.readNumberFromLocalCurrencyString(goldText.getText().toString());
                goldStep = (lastGold - displayedGold) / 25;
                if (goldStep == 0) {
                    goldStep = lastGold > displayedGold ? 1 : -1;
                }
            }

            if (displayedGold != lastGold) {
                long value = displayedGold + goldStep;
                if (goldStep > 0 && value > lastGold) {
                    value = lastGold;
                } else if (goldStep < 0 && value < lastGold) {
                    value = lastGold;
                }
                displayedGold = value;
                goldText.setText(FormatUtil.formatNumberToLocalCurrency(displayedGold));
                goldText.setGravity(Gravity.CENTER_VERTICAL);

            } else {
                goldStep = 0;
            }
        }

        if (levelText != null && RPGPlusApplication.gameModel().mActivePlayer != null) {
            // An empty label means the first tick, so there is no earlier level to compare and no
            // level-up is reported.
            if (!levelText.getText().equals("")) {
                int prevLevel = Integer.valueOf((String) levelText.getText());
                final int level = RPGPlusApplication.gameModel().mActivePlayer.getLevel();
                // A level-up is shown only on a real increase from a non-zero level and after the
                // main tutorial is finished.
                if (prevLevel != 0 && prevLevel < level
                        && RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
                    try {
                        // show level up dialog
                        LevelUpDialogFragment levelUpDialog = new LevelUpDialogFragment();
                        levelUpDialog.setOnDismissListener(new OnDialogDismissListener() {
                            @Override
                            public void onDismiss (Intent intent) {
                                // Recheck the goals, since the new level may complete some of them.
                                for (Goal goal : RPGPlusApplication.gameModel().getAllGoals()) {
                                    goal.willLevelCompleteGoal(level);
                                    if (goal.mIsComplete && !goal.mIsCompleteShown) {
                                        GoalContainer goalContainer = new GoalContainer();
                                        goalContainer.mGoal = goal;
                                        RPGPlusApplication.controller().notifyObservers(goalContainer);
                                    }
                                }
                            }
                        });
                        // Check if the finished level is between the AdX tracking bounds.
                        SharedGameProperties sgp = RPGPlusApplication.gameModel().mSharedGameProperties;
                        // Logs a level-completion event only when the new level lies within the
                        // tracking bounds in the shared game properties.
                        if (level >= sgp.adXLevelTrackingLowerBound && level <= sgp.adXLevelTrackingUpperBound) {
                            try {
                                // Log it.
                                AdXConnect.getAdXConnectEventInstance(context, "level_" + level
                                        + "_completion", "", "");
                            } catch (Exception e) {
                                // exception not the end of the world
                            }
                        }
                        // Any exception while building or showing the dialog is swallowed, so the
                        // background loader below is still notified.
                        levelUpDialog.show(fragmentManager);
                    } catch (Exception e) {
                    }

                    // Notify the background loader of the new level
                    Intent fetchMapData = new Intent(context, BackgroundLoaderService.class);
                    // Starts the background loader with the level type and the new level number.
                    fetchMapData.putExtra("jp.talveren.rpgplus.extras.type", BackgroundLoaderService.TYPE_LEVEL);
                    fetchMapData.putExtra("jp.talveren.rpgplus.extras.newLevel", level);
                    context.startService(fetchMapData);
                }
            }
            // Writing the current level here makes the next tick see equal values, so each
            // level-up is handled only once.
            levelText.setText(String.valueOf(RPGPlusApplication.gameModel().mActivePlayer.getLevel()));
        }

        if (experienceText != null && RPGPlusApplication.gameModel().mActivePlayer != null) {
            // Same counter scheme as money. The label is written as a raw number plus a padding
            // space, and it is read back the same way on the next change.
            if (lastExperience != RPGPlusApplication.gameModel().mActivePlayer.getExperience()) {
                lastExperience = RPGPlusApplication.gameModel().mActivePlayer.getExperience();
                displayedExperience = FormatUtil.readNumberFromLocalCurrencyString(experienceText.getText()
                        .toString());
                experienceTextStep = (lastExperience - displayedExperience) / 25;
                if (experienceTextStep == 0) {
                    experienceTextStep = lastExperience > displayedExperience ? 1 : -1;
                }
            }

            if (displayedExperience != lastExperience) {
                long value = displayedExperience + experienceTextStep;
                if (experienceTextStep > 0 && value > lastExperience) {
                    value = lastExperience;
                } else if (experienceTextStep < 0 && value < lastExperience) {
                    value = lastExperience;
                }
                displayedExperience = value;
                // experienceTextStep is never reset and is not part of the tick-rate check, so
                // this counter advances at whatever rate the other animations set.
                experienceText.setText(displayedExperience + " "); // add a space for padding
            }
        }

        // Check on the state of the online sale
        if (RPGPlusApplication.gameModel().isCurrencySale()) {
            // Checked on every tick, so the banner appears and disappears with the model's
            // currency sale state.
            saleText.setVisibility(View.VISIBLE);
            saleBanner.setVisibility(View.VISIBLE);
            // Set the correct text for the sale
            SharedGameProperties sgp = RPGPlusApplication.gameModel().mSharedGameProperties;
            // The discount is divided by 100 for the percent formatter. Example: 25 is formatted
            // as 25%.
            saleText.setText(NumberFormat.getPercentInstance().format(sgp.mUserSaleDiscount / 100f)
                    + " OFF SALE!");
        } else {
            saleText.setVisibility(View.INVISIBLE);
            saleBanner.setVisibility(View.INVISIBLE);
        }

        // Force a redraw of the hud so everything gets updated
        hudView.invalidate();

        // Ticks every 10 ms while any bar or money or gold animation is still moving, and every
        // second once all have settled.
        if (energyBarStep == 0 && staminaBarStep == 0 && experienceBarStep == 0 && moneyStep == 0 && goldStep == 0) {
            handler.postDelayed(this, 1000);
        } else {
            handler.postDelayed(this, 10);
        }

        // ///////////////////////////////////////////////////////////////////////////////////////////
        // Check for WD war result
        LocalWorldDominationEventDetails wdEventDetails = RPGPlusApplication.gameModel().mWDEventDetails;
        // A stored flag gates the war-result request; both the success and error callbacks clear
        // it, so the request is not repeated every tick.
        boolean shouldShowWarResult = RPGPlusApplication.getSharedPreferences().getBoolean("wdShouldShowWarResult",
                false);
        // A result is fetched only after a war has ended, when the recent battle lists at least
        // one guild and the flag is set.
        if (wdEventDetails != null && wdEventDetails.eventDetails != null
                && wdEventDetails.eventDetails.mRecentBattle != null && !wdEventDetails.isWarActive()
                && wdEventDetails.eventDetails.mRecentBattle.mGuilds != null
                && !wdEventDetails.eventDetails.mRecentBattle.mGuilds.isEmpty() && shouldShowWarResult) {
            // get the war
            ParamsMap params = new ParamsMap();
            // The war id is taken from the first guild entry of the most recent battle.
            params.put("gvg_war_id", Long.valueOf(wdEventDetails.eventDetails.mRecentBattle.mGuilds.get(0).mWar.mGvGWarId));
            new MapCommand("get_gvg_war_result_details", "worlddomination.worlddomination", params,
                    Command.SYNCHRONOUS, null, new CommandProtocol() {
                        @Override
                        public void onCommandSuccess (CommandResponse response) {
                            if (response != null) {
                                // Mark that we received a war and need to update the UI
                                RPGPlusApplication.gameModel().mWdUpdateUI = true;
                                RPGPlusApplication.gameModel().mWdUpdateMainTabUI = true;
                                RPGPlusApplication.getSharedPreferences().edit()
                                        .putBoolean("wdShouldShowWarResult", false).commit();
                                if (response.mReturnValue instanceof WorldDominationGVGWarResult) {
                                    WorldDominationGVGWarResult warResult = (WorldDominationGVGWarResult) response.mReturnValue;
                                    // The id of the last war shown is stored as an int; the dialog
                                    // appears only for a different war id, so each result is shown
                                    // once.
                                    long warIdShowed = RPGPlusApplication.getSharedPreferences().getInt(
                                            "wdShowedWarId", 0);
                                    if (warResult.mWarId != warIdShowed) {
                                        RPGPlusApplication.getSharedPreferences().edit()
                                                .putInt("wdShowedWarId", (int) warResult.mWarId).commit();
                                        new WorldDominationWarResultDialog(warResult).show(fragmentManager);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onCommandError (CommandResponse response, String errorMessage,
                                String title) {
                            // Make sure we don't retry forever
                            RPGPlusApplication.getSharedPreferences().edit().putBoolean("wdShouldShowWarResult", false)
                                    .commit();
                        }
                    });
        }
    }

    /**
     * Sets whether the current device supports billing or not.
     * 
     * @param supported
     *            True if the device supports in-app billing, false otherwise.
     */
    public void setBillingSupported (boolean supported) {
        // The button is styled through enableView according to support but is always left enabled,
        // so a tap still reaches onClick and gets the toast when billing is unsupported.
        billingSupported = supported;
        ViewUtil.enableView(addFundsBillingButton, supported);
        addFundsBillingButton.setEnabled(true);
    }

    /**
     * Restores clickability for the views that pause() turned off.
     */
    public void unPause () {
        if (energyBar != null) {
            energyBar.setClickable(true);
        }
        if (staminaBar != null) {
            staminaBar.setClickable(true);
        }
        if (staminaRefillButton != null) {
            staminaRefillButton.setClickable(true);
        }
        if (energyRefillButton != null) {
            energyRefillButton.setClickable(true);
        }
        if (levelBar != null) {
            levelBar.setClickable(true);
        }
        if (addFundsBillingButton != null) {
            addFundsBillingButton.setClickable(true);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void update (Observable observable, Object data) {
        // Something in the model changed which requires a UI update. Remove any pending actions to prevent this update
        // from happening twice.
        handler.removeCallbacks(this);
        // Also restarts the tick loop if it has stopped, since run() is posted again here.
        handler.postDelayed(this, 10);
    }

    /**
     * Leaves the bar as it was when there is no event or no schedule. Otherwise the bar's maximum
     * is the number of schedule entries and its progress is how many have ended.
     */
    private void updateWorldDominationProgress () {
        LocalWorldDominationEventDetails wdEventDetails = RPGPlusApplication.gameModel().mWDEventDetails;

        if (wdEventDetails != null && wdEventDetails.eventDetails != null && wdEventDetails.eventDetails.mEventSchedule != null
                && !wdEventDetails.eventDetails.mEventSchedule.isEmpty()) {
            ArrayList<EventSchedule> schedule = wdEventDetails.eventDetails.mEventSchedule;
            int max = schedule.size();
            int progress = 0;
            for (int i = 0; i < max; i++) {
                // Compares each entry's end date with the game's clock, not the device clock.
                if (RPGPlusApplication.time().getCurrentTimeInMillis() > schedule.get(i).mEndDate.getTime()) {
                    progress++;
                }
            }

            // The first drawable is used once at least half the entries have ended. Example: with
            // 5 entries, 3 ended gives 6 >= 5, so the first drawable; 2 ended gives 4 < 5, so the
            // second.
            if (progress * 2 >= max) {
                wdProgressBar.setProgressDrawable(wdProgressDrawableAhead);
            } else {
                wdProgressBar.setProgressDrawable(wdProgressDrawableBehind);
            }

            wdProgressBar.setMax(max);
            wdProgressBar.setProgress(progress);
            // The war indicator is visible only while a war is active.
            wdWarIndicator.setVisibility(wdEventDetails.isWarActive() ? View.VISIBLE : View.GONE);
        }
    }
}
