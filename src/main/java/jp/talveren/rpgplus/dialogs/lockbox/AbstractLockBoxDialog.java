/*
 * Shows a lockbox event screen that subclasses complete with their own layout and adapter.
 * onCreateView inflates the layout set by setLayoutRessource, filters, sorts and groups the
 * event's rewards for the player's level, then generateLockboxInfoView draws one of three states:
 * no lockboxes, a lockbox on cooldown with a paid reset, or an unopened lockbox with three
 * lockpick kit buttons. Each purchase click stores the chosen currency type and amount in fields,
 * checks them with hasEnoughCurrency, and sends a synchronous server command. Its success callback
 * updates the shared game model and redraws the view, while errors go to handleCommandError, which
 * reads those same fields again. dataLoaded runs last, after the first full draw.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.OpenLockboxResult;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.ResetLockboxCooldownResult;
import jp.talveren.rpgplus.data.json.lockbox.LockboxExtraReward;
import jp.talveren.rpgplus.data.json.lockbox.LockboxPlayerEvent;
import jp.talveren.rpgplus.data.json.lockbox.LockboxResult;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.GeneralDialog;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.lockbox.ActiveLockboxEvent;
import jp.talveren.rpgplus.models.lockbox.LocalLockboxExtraReward;
import jp.talveren.rpgplus.models.lockbox.LocalLockboxReward;
import jp.talveren.rpgplus.models.lockbox.LockboxRewardGroup;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.common.HorizontalListView;
import jp.talveren.uilib.text.CustomTextView;
import jp.talveren.uilib.utils.ViewUtil;

/**
 * Base dialog for the lockbox event.
 */
public abstract class AbstractLockBoxDialog extends RPGPlusDialogFragment {
	/**
	 * Adapter bound to the horizontal reward list by loadRewardItems. Subclasses set it through
	 * setAdapter, and it must be set before onCreateView runs, because the first
	 * generateLockboxInfoView(true) call binds it.
	 */
	protected LockBoxAdapter mAdapter;
	/**
	 * Hard currency price for skipping the current cooldown. It is recomputed each time
	 * loadLockboxWithTimer runs and read later by that method's click listener when it builds the
	 * reset command.
	 */
	int mLockboxCooldownCost;
	/**
	 * Currency key of the purchase in progress: "hard_currency", "soft_currency", "fight_currency"
	 * or empty. Each click handler writes it before calling hasEnoughCurrency, and
	 * handleCommandError reads it again after a server refusal.
	 */
	String mCurrencyType;
	/**
	 * Amount paired with mCurrencyType; hasEnoughCurrency compares it against the matching player
	 * balance.
	 */
	int mCurrencyAmount;
	/**
	 * Set when an open_lockbox request starts and cleared on success, on error, or when the player
	 * cannot pay. Repeated taps on any of the three kit buttons therefore send at most one request
	 * at a time. The cooldown reset button does not use this flag.
	 */
	boolean mCommandPending;
	/**
	 * Rewards for the player's level, sorted by tokens required with the highest first and grouped
	 * by token count. onCreateView builds it; this class writes it but never reads it, leaving it
	 * to subclasses.
	 */
	protected List<LockboxRewardGroup> mLockboxRewardItemList;
	/**
	 * Root view inflated in onCreateView. Every view lookup in this class goes through it, so none
	 * of the load methods may run before onCreateView has assigned it.
	 */
	protected View mView;
	/**
	 * Layout id that onCreateView inflates; it must be set through setLayoutRessource before the
	 * view is created.
	 */
	private int mLayoutResource;
    /**
     * True unless generateLockboxInfoView found a cooldown still running, and it decides between
     * the timer and no-timer states. It is reset to true at the start of each
     * generateLockboxInfoView call and again on dismiss.
     */
    private boolean hasWelcomeOrNoTimerView;

	/**
	 * Shows the number of lockboxes the player has, the lockbox name and image
	 * and the time left until the event ends.
	 */
	protected void loadLockboxTopView() {
		// Reads the shared event model without a null check; onCreateView dismisses the dialog
		// before any view setup when the event is null.
		ActiveLockboxEvent activeLockboxEvent = RPGPlusApplication.gameModel().activeLockboxEvent;

		RPGPlusTimerTextView tv = (RPGPlusTimerTextView) mView.findViewById(R.id.tv_lockbox_countdown_timer);

		// Lockbox count
		int count = activeLockboxEvent.getLockboxCount();
		CustomTextView lockBoxCount = (CustomTextView) mView.findViewById(R.id.tv_lockbox_count);
		lockBoxCount.setText(count + "");

		// Only the zero case changes the color here. Any other count keeps whatever color the
		// layout or an earlier call set on this same view.
		if (count == 0) {
			lockBoxCount.setTextColor(getResources().getColor(R.color.secondary_color_text));
		}

		// Lockbox's Name
		TextView lockBoxName = (TextView) mView.findViewById(R.id.tv_lockbox_title);
		// The singular name is used only for exactly one lockbox; zero and every count above one
		// use the plural name.
		String lockboxName = (count == 1) ? activeLockboxEvent.getLockboxItemName() : activeLockboxEvent
				.getLockboxItemPluralName();
		lockBoxName.setText(lockboxName);

		// Lockbox Image
		RPGPlusAsyncImageView lockboxImage = (RPGPlusAsyncImageView) mView.findViewById(R.id.ai_lockbox_icon);
		lockboxImage.loadPath(activeLockboxEvent.getLockboxItemImageURL());

		// Lockbox Timer to end of event
		long end = activeLockboxEvent.getEndTime() - RPGPlusApplication.time().getCurrentTimeInMillis();
		// end is the number of milliseconds left in the event, measured with the app's clock. A
		// negative value means the event is over, so the countdown wrapper is hidden and the
		// finished label is shown instead.
		if (end < 0) {
			mView.findViewById(R.id.lockbox_ends_in_wrapper).setVisibility(View.GONE);
            // The finished label is null-checked because the inflated layout may not contain it.
            // Both branches do this so either layout variant works.
            View timeFinished = mView.findViewById(R.id.tv_time_finished);
			if (timeFinished != null) {
				timeFinished.setVisibility(View.VISIBLE);
			}
		} else {
			mView.findViewById(R.id.lockbox_ends_in_wrapper).setVisibility(View.VISIBLE);
            View timeFinished = mView.findViewById(R.id.tv_time_finished);
			if (timeFinished != null) {
				timeFinished.setVisibility(View.GONE);
			}
			// With more than one day left (over 86,400,000 ms), the format uses the first three
			// timer arguments with d, h and m suffixes. With a day or less left, it switches to
			// arguments two to four with h, m and s suffixes.
			if (end > DateUtils.DAY_IN_MILLIS) {
				tv.setTimeFormat("%1$dd:%2$02dh:%3$02dm");
			} else {
				tv.setTimeFormat("%2$02dh:%3$02dm:%4$02ds");
			}

			// The timer receives the absolute event end, not the computed remainder, so it keeps
			// counting down on its own after this method returns.
			tv.setEndTime(activeLockboxEvent.getEndTime());
			tv.start(1000);
		}
	}

	/**
	 * Loads the information for the lockbox when there is is a lockbox on
	 * cooldown.
	 */
	protected void loadLockboxWithTimer() {

		final ActiveLockboxEvent activeLockboxEvent = RPGPlusApplication.gameModel().activeLockboxEvent;

		// The cooldown countdown reuses the bt_action_back view id and is null-checked because the
		// layout may not provide it. It counts toward the moment the lockbox becomes unlockable.
		RPGPlusTimerTextView countdownTimer = (RPGPlusTimerTextView) mView.findViewById(R.id.bt_action_back);
		if (countdownTimer != null) {
			countdownTimer.setEndTime(RPGPlusApplication.gameModel().activeLockboxEvent.getTimeUnlockable());
			// This format skips the first timer argument and prints the other three as
			// colon-separated fields, the first one digit wide and the last two padded to two
			// digits.
			countdownTimer.setTimeFormat("%2$01d:%3$02d:%4$02d");
			countdownTimer.updateTimer();
			countdownTimer.start(500);
		}

		// Init rewards list
		mView.findViewById(R.id.wdht_rewards_wrapper).setVisibility(View.VISIBLE);

		// In the cooldown state only the rewards list stays visible; the no-lockbox details and
		// the open-kit buttons are hidden.
		mView.findViewById(R.id.fr_no_lockboxes_details).setVisibility(View.GONE);
		mView.findViewById(R.id.lockbox_open_lockbox_wrapper).setVisibility(View.GONE);

		// Base price of a cooldown reset in hard currency, as configured on the event definition.
		int defaultLockboxCooldownCost = activeLockboxEvent.mActiveLockboxEvent.mLockboxCooldownHardCurrencyCost;

		// When the event prices resets per hour, the price grows with each started hour left on
		// the cooldown; otherwise the flat base price applies.
		if (RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mIsLockboxCooldownCostPerHour) {
			// Seconds left on the cooldown: the unlock time in whole seconds minus the current
			// time in seconds.
			int timerDurationInSeconds = (int) ((RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxPlayerEvent.mTimeLockboxUnlockable
					.getTime() / 1000) - RPGPlusApplication.time().getCurrentTimeInSeconds());

			// Integer division counts the full hours left. With a base of 5 and 5400 s left, the
			// quotient is 1 and the cost is 5 * 2 = 10. With 3599 s left, the quotient is 0 and
			// the cost is 5; exactly 3600 s already gives 10.
			int quotient = timerDurationInSeconds / 3600;
			// calculate cost based on seconds remaining until lockbox
			// cooldown; add 1 as an hour is the minimum
			mLockboxCooldownCost = defaultLockboxCooldownCost * (quotient + 1);
		} else {
			// Default cost
			mLockboxCooldownCost = defaultLockboxCooldownCost;
		}

		CustomTextView tv = (CustomTextView) mView.findViewById(R.id.lockbox_price_button);
		// Shows the computed reset price on the button. The click listener charges the value
		// computed here when the view was drawn, not a fresh one computed at tap time.
		tv.setText(mLockboxCooldownCost + "");

		mView.findViewById(R.id.lockbox_power_up_button_wrapper).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets are always charged in hard currency. The shared fields are set before
				// hasEnoughCurrency so that it, and handleCommandError later, check the right
				// balance.
				mCurrencyAmount = mLockboxCooldownCost;
				mCurrencyType = "hard_currency";
				// The wait dialog opens before the balance check, so both the request path and the
				// shortage branch must close it again.
				WaitDialog.show(getContext());
				// When it returns false, hasEnoughCurrency has already shown the
				// need-more-currency dialog itself.
				if (hasEnoughCurrency()) {
					// Only hard currency is paid for a reset; soft and fight amounts are sent as
					// 0.
					ParamsMap paramsMap = new ParamsMap();
					paramsMap.put("event_id", RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mId);
					paramsMap.put("soft_currency_paid", 0);
					paramsMap.put("hard_currency_paid", mLockboxCooldownCost);
					paramsMap.put("fight_currency_paid", 0);

					// Synchronous reset_lockbox_cooldown command. Its fourth argument joins the
					// event id and the soft, hard and fight amounts with commas, in the same order
					// as the params map.
					new MapCommand("reset_lockbox_cooldown",
							"lockboxes.lockboxes", paramsMap, Command.SYNCHRONOUS,
							RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mId + "," + "0" + ","
									+ mLockboxCooldownCost + "," + "0", new CommandProtocol() {

								@Override
								public void onCommandSuccess(CommandResponse commandResponse) {
									WaitDialog.close();

									// The success payload is cast to ResetLockboxCooldownResult.
									// Its player event replaces the model's copy before any redraw
									// happens.
									ResetLockboxCooldownResult result =
                                            (ResetLockboxCooldownResult) commandResponse.mReturnValue;

									// The model is updated even when the dialog is no longer
									// attached, so the new state is kept if the screen closed
									// while the request was running.
									RPGPlusApplication.gameModel().activeLockboxEvent.updatePlayerLockboxEvent(result.mPlayerLockboxEvent);
									// isAdded keeps the callback from touching views or the
									// fragment manager after the dialog was removed. Passing false
									// redraws the top and state views without rebinding the reward
									// list.
									if (AbstractLockBoxDialog.this.isAdded()) {
										generateLockboxInfoView(false);
									}
								}

								@Override
								public void onCommandError(CommandResponse commandResponse, String sErrorCode,
										String sMessage) {
									WaitDialog.close();
									// Errors are shown only while the fragment is still attached;
									// otherwise only the wait dialog is closed.
									if (AbstractLockBoxDialog.this.isAdded()) {
										handleCommandError(commandResponse, sErrorCode, sMessage);
									}
								}
							});
				} else {
					WaitDialog.close();
				}
			}
		});

		if ((activeLockboxEvent.getLockboxCurrencyCount() >= activeLockboxEvent.getHighestLockboxTokenRequired())
				&& !activeLockboxEvent.isLeaderboardEvent()) {
			// If the player already has the tokens for the highest reward and
			// this isn't a leaderboard event, disable the unlock button
			Button tvOpenLockboxButton = (Button) mView.findViewById(R.id.lockbox_power_up_button_wrapper);
			View tvInfoLockboxButton = mView.findViewById(R.id.reset_button_relativelayout);

			// Passes false to ViewUtil.enableView for both the button and its surrounding layout;
			// the click listener set above stays attached.
			ViewUtil.enableView(tvOpenLockboxButton, false);
			ViewUtil.enableView(tvInfoLockboxButton, false);
		}
	}

	/**
	 * Loads the information for the lockbox that is awarded to the player but
	 * has not been opened.
	 */
	protected void loadLockboxWithNoTimer() {
		// Hide rewards list
		mView.findViewById(R.id.wdht_rewards_wrapper).setVisibility(View.INVISIBLE);
		// This state shows the three lockpick kit buttons in place of the cooldown and no-lockbox
		// views. The rewards list above is made INVISIBLE, so it keeps its space in the layout.
		mView.findViewById(R.id.fr_no_lockboxes_details).setVisibility(View.GONE);
		mView.findViewById(R.id.lockbox_open_lockbox_wrapper).setVisibility(View.VISIBLE);

		// Novice kit button; it sends lockpick_level 1 with the novice kit prices.
		Button noviceLockboxButton = (Button) mView.findViewById(R.id.lockbox_current_cost_button);
		noviceLockboxButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The event end is checked again at tap time, because the view may have been drawn
				// before the event ended. An ended event shows the event-ended dialog and sends
				// nothing.
				if (RPGPlusApplication.gameModel().activeLockboxEvent.getEndTime()
						- RPGPlusApplication.time().getCurrentTimeInMillis() < 0) {
					new GeneralDialog(getActivity(), getResources().getString(R.string.lockbox_event_ended_title),
							getResources().getString(R.string.lockbox_event_ended_description), true, null)
							.show(getChildFragmentManager());
				} else {
					// Taps that arrive while a request is pending are ignored without any
					// feedback.
					if (!mCommandPending) {
						mCommandPending = true;

						// Kit tier sent as lockpick_level: 1 here, 2 for the fair button and 3 for
						// the good button.
						int level = 1;
						int softCurrencyCostPerLevel = RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mNoviceLockpickKitSoftCurrencyCostPerLevel;
						int hardCurrencyCost = RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mNoviceLockpickKitHardCurrencyCost;
						int fightCurrencyCostPerLevel = RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mNoviceLockpickKitFightCurrencyCostPerLevel;

						WaitDialog.show(getContext());
						ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;

						// Soft and fight prices scale with the player's level, while the hard
						// price is flat. For example, 20 soft per level at level 10 gives 200
						// soft.
						int softCurrencySpent = softCurrencyCostPerLevel * player.getLevel();
						int hardCurrencySpent = hardCurrencyCost;
						int fightCurrencySpent = fightCurrencyCostPerLevel * player.getLevel();

						// Only one currency is checked against the balance: the first non-zero one
						// of hard, soft and fight. With hard 0, soft 200 and fight 30, only the
						// 200 soft is checked, yet all three amounts are sent. If every amount is
						// 0, the type is empty and hasEnoughCurrency accepts the purchase.
						if (hardCurrencySpent != 0) {
							mCurrencyAmount = hardCurrencySpent;
							mCurrencyType = "hard_currency";
						} else if (softCurrencySpent != 0) {

							mCurrencyAmount = softCurrencySpent;
							mCurrencyType = "soft_currency";
						} else if (fightCurrencySpent != 0) {
							mCurrencyAmount = fightCurrencySpent;
							mCurrencyType = "fight_currency";
						} else {
							mCurrencyAmount = 0;
							mCurrencyType = "";
						}

						if (hasEnoughCurrency()) {
							// The params carry all three amounts computed above, whichever one was
							// checked locally.
							ParamsMap paramsMap = new ParamsMap();
							paramsMap.put("event_id",
									RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mId);
							paramsMap.put("lockpick_level", level);
							paramsMap.put("soft_currency_paid", softCurrencySpent);
							paramsMap.put("hard_currency_paid", hardCurrencySpent);
							paramsMap.put("fight_currency_paid", fightCurrencySpent);

							// open_lockbox command. Its fourth argument joins the event id, level
							// and the three amounts with commas, in the order used by the params
							// map.
							new MapCommand("open_lockbox",
									"lockboxes.lockboxes", paramsMap, Command.SYNCHRONOUS,
									RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mId + ","
											+ level + "," + softCurrencySpent + "," + hardCurrencySpent + ","
											+ fightCurrencySpent, new CommandProtocol() {

										@Override
										public void onCommandSuccess(CommandResponse commandResponse) {
											WaitDialog.close();
											// The pending flag is cleared before the isAdded
											// check, so it is reset even if this dialog was
											// removed while waiting.
											mCommandPending = false;
											if (AbstractLockBoxDialog.this.isAdded()) {
												// result carries both the lockbox outcome and the
												// player's updated event state.
												OpenLockboxResult result =
                                                        (OpenLockboxResult) commandResponse.mReturnValue;

												final LockboxResult lockboxResult = result.mLockboxResult;
												// Show winnings dialog
												if (lockboxResult != null && lockboxResult.mDidOpen) {
                                                    // A non-null loot type means a fixed loot reward
                                                    // came with the box. That reward is shown first, and
                                                    // the main and extra rewards follow only when its
                                                    // popup is dismissed. Without loot, the main and
                                                    // extra rewards are shown at once.
                                                    if (lockboxResult.mLootType != null) {
                                                        int tempID = lockboxResult.mLootId;
                                                        String tempType = lockboxResult.mLootType;
                                                        int tempQuantity = lockboxResult.mLootQuantity;
                                                        
                                                        //spawn dialog about a fixed reward, then after, show the future rewards
                                                        OnDialogDismissListener dismissListener = new OnDialogDismissListener() {
                                                            
                                                            // Runs after the fixed-loot popup closes. It
                                                            // prepends the main reward to the extras and then
                                                            // shows one popup or the multiple-reward popup, like
                                                            // the no-loot branch.
                                                            @Override
                                                            public void onDismiss(Intent intent) {
                                                                if (lockboxResult.mRewardType != null) {
                                                                    LockboxExtraReward reward = new LockboxExtraReward(
                                                                            lockboxResult.mRewardId,
                                                                            lockboxResult.mRewardQuantity,
                                                                            lockboxResult.mRewardType);
                                                                    
                                                                    // put it at the front of the list
                                                                    lockboxResult.mExtraRewards
                                                                            .add(0, reward);
                                                                }
                                                                
                                                                // A null or empty extras list shows nothing more,
                                                                // and a single entry uses the single reward popup.
                                                                if (lockboxResult.mExtraRewards != null
                                                                        && !lockboxResult.mExtraRewards.isEmpty()) {
                                                                    if (lockboxResult.mExtraRewards.size() == 1) {
                                                                        showExtraRewardPopup(
                                                                                lockboxResult.mExtraRewards.get(0),
                                                                                null);
                                                                    } else {
                                                                        // More than one entry needs local data for each
                                                                        // reward. So LocalLockboxExtraReward objects are
                                                                        // built from the database adapter in doInBackground,
                                                                        // and the multiple-reward popup is shown in
                                                                        // onPostExecute once the list is complete.
                                                                        final List<LockboxExtraReward> extraRewards = lockboxResult.mExtraRewards;
                                                                        // Filled in the background step and read only in
                                                                        // onPostExecute; it keeps the order of the server's
                                                                        // list, with the main reward first.
                                                                        final List<LocalLockboxExtraReward> localExtraRewards = new ArrayList<LocalLockboxExtraReward>();

                                                                        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                                                                            @Override
                                                                            protected void doInBackground(
                                                                                    DatabaseAdapter adapter) {
                                                                                for (LockboxExtraReward extraReward : extraRewards) {
                                                                                    localExtraRewards.add(new LocalLockboxExtraReward(
                                                                                            adapter, extraReward));
                                                                                }
                                                                            }

                                                                            @Override
                                                                            protected void onPostExecute() {
                                                                                new LockboxMultipleRewardPopup(
                                                                                        localExtraRewards).show(getChildFragmentManager());
                                                                            }
                                                                        }.execute(AbstractLockBoxDialog.this);
                                                                    }
                                                                }
                                                            }
                                                        };

                                                        // The fixed loot popup is shown with the listener
                                                        // above attached, so the remaining rewards appear
                                                        // only after it is dismissed.
                                                        LockboxExtraReward tempReward = new LockboxExtraReward(
                                                                tempID, tempQuantity, tempType);
                                                        showExtraRewardPopup(tempReward, dismissListener);

                                                    } else {
                                                        //show reward(s) from ExtraRewards
                                                        if (lockboxResult.mRewardType != null) {
                                                            LockboxExtraReward reward = new LockboxExtraReward(
                                                                    lockboxResult.mRewardId,
                                                                    lockboxResult.mRewardQuantity,
                                                                    lockboxResult.mRewardType);

                                                            // put it at the front of the list
                                                            lockboxResult.mExtraRewards
                                                                    .add(0, reward);
                                                        }

                                                        // Uses the same one-versus-many display rule as the
                                                        // dismiss listener.
                                                        if (lockboxResult.mExtraRewards != null
                                                                && !lockboxResult.mExtraRewards.isEmpty()) {
                                                            if (lockboxResult.mExtraRewards.size() == 1) {
                                                                showExtraRewardPopup(
                                                                        lockboxResult.mExtraRewards.get(0), null);
                                                            } else {
                                                                final List<LockboxExtraReward> extraRewards = lockboxResult.mExtraRewards;
                                                                final List<LocalLockboxExtraReward> localExtraRewards = new ArrayList<LocalLockboxExtraReward>();

                                                                RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                                                                    @Override
                                                                    protected void doInBackground(
                                                                            DatabaseAdapter adapter) {
                                                                        for (LockboxExtraReward extraReward : extraRewards) {
                                                                            localExtraRewards.add(new LocalLockboxExtraReward(
                                                                                    adapter, extraReward));
                                                                        }
                                                                    }

                                                                    @Override
                                                                    protected void onPostExecute() {
                                                                        new LockboxMultipleRewardPopup(
                                                                                localExtraRewards).show(getChildFragmentManager());
                                                                    }
                                                                }.execute(AbstractLockBoxDialog.this);
                                                            }
                                                        }
                                                    }
													
													// Update main screen
													updateMainView();
												} else {
													// Show you didn't open the
													// box!
													new LockboxEventPopup(R.layout.lockbox_popup_did_not_open, null)
															.show(getChildFragmentManager());
												}
												// Whether or not the box opened, the model's player
												// event is replaced with the server's copy and the
												// view is redrawn. Depending on the new count and
												// unlock time, this can move the dialog into the
												// cooldown, no-timer or no-lockbox state.
												RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxPlayerEvent =
                                                        result.mUpdatedPlayerEvent;

												generateLockboxInfoView(false);
											}
										}

										@Override
										public void onCommandError(CommandResponse commandResponse, String sErrorCode,
												String sMessage) {
											WaitDialog.close();
											// The error path also clears the pending flag, so the
											// kit buttons work again.
											mCommandPending = false;
											if (AbstractLockBoxDialog.this.isAdded()) {
												handleCommandError(commandResponse, sErrorCode, sMessage);
											}
										}
									});
						} else {
							WaitDialog.close();
							mCommandPending = false;
						}
					}
				}

			}
		});

		// Creates kit buttons
		populateKitButton(R.id.lockbox_current_cost,
				R.id.lockbox_secondary_currency,
				RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mNoviceLockpickKitHardCurrencyCost,
				RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mNoviceLockpickKitSoftCurrencyCostPerLevel,
				RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mNoviceLockpickKitFightCurrencyCostPerLevel);

		// Fair kit button: it follows the novice button's flow with the expert kit prices and
		// lockpick_level 2.
		Button fairLockboxButton = (Button) mView.findViewById(R.id.lockbox_fair_cost_button);
		fairLockboxButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (RPGPlusApplication.gameModel().activeLockboxEvent.getEndTime()
						- RPGPlusApplication.time().getCurrentTimeInMillis() < 0) {
					new GeneralDialog(getActivity(), getResources().getString(R.string.lockbox_event_ended_title),
							getResources().getString(R.string.lockbox_event_ended_description), true, null)
							.show(getChildFragmentManager());
				} else {
					if (!mCommandPending) {
						mCommandPending = true;

						int level = 2;
						int softCurrencyCostPerLevel = RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mExpertLockpickKitSoftCurrencyCostPerLevel;
						int hardCurrencyCost = RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mExpertLockpickKitHardCurrencyCost;
						int fightCurrencyCostPerLevel = RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mExpertLockpickKitFightCurrencyCostPerLevel;
						WaitDialog.show(getContext());
						ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;

						int softCurrencySpent = softCurrencyCostPerLevel * player.getLevel();
						int hardCurrencySpent = hardCurrencyCost; // Flat
																	// fee.
						int fightCurrencySpent = fightCurrencyCostPerLevel * player.getLevel();

						// Uses the same first-non-zero currency choice as the novice button, so
						// the hard price wins whenever it is set.
						if (hardCurrencySpent != 0) {
							mCurrencyAmount = hardCurrencySpent;
							mCurrencyType = "hard_currency";
						} else if (softCurrencySpent != 0) {

							mCurrencyAmount = softCurrencySpent;
							mCurrencyType = "soft_currency";
						} else if (fightCurrencySpent != 0) {
							mCurrencyAmount = fightCurrencySpent;
							mCurrencyType = "fight_currency";
						} else {
							mCurrencyAmount = 0;
							mCurrencyType = "";
						}

						if (hasEnoughCurrency()) {
							ParamsMap paramsMap = new ParamsMap();
							paramsMap.put("event_id",
									RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mId);
							paramsMap.put("lockpick_level", level);
							paramsMap.put("soft_currency_paid", softCurrencySpent);
							paramsMap.put("hard_currency_paid", hardCurrencySpent);
							paramsMap.put("fight_currency_paid", fightCurrencySpent);

							new MapCommand("open_lockbox",
									"lockboxes.lockboxes", paramsMap, Command.SYNCHRONOUS,
									RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mId + ","
											+ level + "," + softCurrencySpent + "," + hardCurrencySpent + ","
											+ fightCurrencySpent, new CommandProtocol() {

										@Override
										public void onCommandSuccess(CommandResponse commandResponse) {
											WaitDialog.close();
											mCommandPending = false;
											if (AbstractLockBoxDialog.this.isAdded()) {
												OpenLockboxResult result =
                                                        (OpenLockboxResult) commandResponse.mReturnValue;

												final LockboxResult lockboxResult = result.mLockboxResult;
												// Show winnings dialog
												if (lockboxResult != null && lockboxResult.mDidOpen) {
                                                    // Outcome handling matches the novice button: fixed
                                                    // loot first when present, then the main reward
                                                    // followed by the extra rewards.
                                                    if (lockboxResult.mLootType != null) {
                                                        int tempID = lockboxResult.mLootId;
                                                        String tempType = lockboxResult.mLootType;
                                                        int tempQuantity = lockboxResult.mLootQuantity;
                                                        
                                                        //spawn dialog about a fixed reward, then after, show the future rewards
                                                        OnDialogDismissListener dismissListener = new OnDialogDismissListener() {
                                                            
                                                            @Override
                                                            public void onDismiss(Intent intent) {
                                                                if (lockboxResult.mRewardType != null) {
                                                                    LockboxExtraReward reward = new LockboxExtraReward(
                                                                            lockboxResult.mRewardId,
                                                                            lockboxResult.mRewardQuantity,
                                                                            lockboxResult.mRewardType);
                                                                    
                                                                    // put it at the front of the list
                                                                    lockboxResult.mExtraRewards
                                                                            .add(0, reward);
                                                                }
                                                                
                                                                if (lockboxResult.mExtraRewards != null
                                                                        && !lockboxResult.mExtraRewards.isEmpty()) {
                                                                    if (lockboxResult.mExtraRewards.size() == 1) {
                                                                        showExtraRewardPopup(
                                                                                lockboxResult.mExtraRewards.get(0),
                                                                                null);
                                                                    } else {
                                                                        final List<LockboxExtraReward> extraRewards = lockboxResult.mExtraRewards;
                                                                        final List<LocalLockboxExtraReward> localExtraRewards = new ArrayList<LocalLockboxExtraReward>();

                                                                        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                                                                            @Override
                                                                            protected void doInBackground(
                                                                                    DatabaseAdapter adapter) {
                                                                                for (LockboxExtraReward extraReward : extraRewards) {
                                                                                    localExtraRewards.add(new LocalLockboxExtraReward(
                                                                                            adapter, extraReward));
                                                                                }
                                                                            }

                                                                            @Override
                                                                            protected void onPostExecute() {
                                                                                new LockboxMultipleRewardPopup(
                                                                                        localExtraRewards).show(getChildFragmentManager());
                                                                            }
                                                                        }.execute(AbstractLockBoxDialog.this);
                                                                    }
                                                                }
                                                            }
                                                        };

                                                        LockboxExtraReward tempReward = new LockboxExtraReward(
                                                                tempID, tempQuantity, tempType);
                                                        showExtraRewardPopup(tempReward, dismissListener);

                                                    } else {
                                                        //show reward(s) from ExtraRewards
                                                        if (lockboxResult.mRewardType != null) {
                                                            LockboxExtraReward reward = new LockboxExtraReward(
                                                                    lockboxResult.mRewardId,
                                                                    lockboxResult.mRewardQuantity,
                                                                    lockboxResult.mRewardType);

                                                            // put it at the front of the list
                                                            lockboxResult.mExtraRewards
                                                                    .add(0, reward);
                                                        }

                                                        if (lockboxResult.mExtraRewards != null
                                                                && !lockboxResult.mExtraRewards.isEmpty()) {
                                                            if (lockboxResult.mExtraRewards.size() == 1) {
                                                                showExtraRewardPopup(
                                                                        lockboxResult.mExtraRewards.get(0), null);
                                                            } else {
                                                                final List<LockboxExtraReward> extraRewards = lockboxResult.mExtraRewards;
                                                                final List<LocalLockboxExtraReward> localExtraRewards = new ArrayList<LocalLockboxExtraReward>();

                                                                RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                                                                    @Override
                                                                    protected void doInBackground(
                                                                            DatabaseAdapter adapter) {
                                                                        for (LockboxExtraReward extraReward : extraRewards) {
                                                                            localExtraRewards.add(new LocalLockboxExtraReward(
                                                                                    adapter, extraReward));
                                                                        }
                                                                    }

                                                                    @Override
                                                                    protected void onPostExecute() {
                                                                        new LockboxMultipleRewardPopup(
                                                                                localExtraRewards).show(getChildFragmentManager());
                                                                    }
                                                                }.execute(AbstractLockBoxDialog.this);
                                                            }
                                                        }
                                                    }
													// Update main screen
													updateMainView();
												} else {
													// Show you didn't open the
													// box!
													new LockboxEventPopup(R.layout.lockbox_popup_did_not_open, null)
															.show(getChildFragmentManager());
												}
												// The player event is replaced and the view redrawn
												// whether or not the box opened.
												RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxPlayerEvent =
                                                        result.mUpdatedPlayerEvent;

												generateLockboxInfoView(false);
											}
										}

										@Override
										public void onCommandError(CommandResponse commandResponse, String sErrorCode,
												String sMessage) {
											WaitDialog.close();
											mCommandPending = false;
											if (AbstractLockBoxDialog.this.isAdded()) {
												handleCommandError(commandResponse, sErrorCode, sMessage);
											}
										}
									});
						} else {
							WaitDialog.close();
							mCommandPending = false;
						}
					}
				}
			}
		});

		// The cost label and icon use the same hard, then soft, then fight priority as the click
		// handler, so the price shown is the one that gets checked.
		populateKitButton(R.id.lockbox_fair_cost,
				R.id.lockbox_fair_secondary_currency,
				RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mExpertLockpickKitHardCurrencyCost,
				RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mExpertLockpickKitSoftCurrencyCostPerLevel,
				RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mExpertLockpickKitFightCurrencyCostPerLevel);

		// Good kit button: it follows the same flow with the master kit prices and lockpick_level
		// 3.
		Button goodLockboxButton = (Button) mView.findViewById(R.id.lockbox_good_cost_button);
		goodLockboxButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (RPGPlusApplication.gameModel().activeLockboxEvent.getEndTime()
						- RPGPlusApplication.time().getCurrentTimeInMillis() < 0) {
					new GeneralDialog(getActivity(), getResources().getString(R.string.lockbox_event_ended_title),
							getResources().getString(R.string.lockbox_event_ended_description), true, null)
							.show(getChildFragmentManager());
				} else {
					if (!mCommandPending) {
						mCommandPending = true;

						int level = 3;

						int softCurrencyCostPerLevel = RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mMasterLockpickKitSoftCurrencyCostPerLevel;
						int hardCurrencyCost = RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mMasterLockpickKitHardCurrencyCost;
						int fightCurrencyCostPerLevel = RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mMasterLockpickKitFightCurrencyCostPerLevel;

						WaitDialog.show(getContext());
						ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;

						int softCurrencySpent = softCurrencyCostPerLevel * player.getLevel();
						int hardCurrencySpent = hardCurrencyCost; // Flat
																	// amount.
						int fightCurrencySpent = fightCurrencyCostPerLevel * player.getLevel();

						// The hard currency price takes priority here too, as with the other two
						// kit buttons.
						if (hardCurrencySpent != 0) {
							mCurrencyAmount = hardCurrencySpent;
							mCurrencyType = "hard_currency";
						} else if (softCurrencySpent != 0) {
							mCurrencyAmount = softCurrencySpent;
							mCurrencyType = "soft_currency";
						} else if (fightCurrencySpent != 0) {
							mCurrencyAmount = fightCurrencySpent;
							mCurrencyType = "fight_currency";
						} else {
							mCurrencyAmount = 0;
							mCurrencyType = "";
						}

						if (hasEnoughCurrency()) {
							ParamsMap paramsMap = new ParamsMap();
							paramsMap.put("event_id",
									RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mId);
							paramsMap.put("lockpick_level", level);
							paramsMap.put("soft_currency_paid", softCurrencySpent);
							paramsMap.put("hard_currency_paid", hardCurrencySpent);
							paramsMap.put("fight_currency_paid", fightCurrencySpent);

							new MapCommand("open_lockbox",
									"lockboxes.lockboxes", paramsMap, Command.SYNCHRONOUS,
									RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mId + ","
											+ level + "," + softCurrencySpent + "," + hardCurrencySpent + ","
											+ fightCurrencySpent, new CommandProtocol() {

										@Override
										public void onCommandSuccess(CommandResponse commandResponse) {
											WaitDialog.close();
											mCommandPending = false;
											if (AbstractLockBoxDialog.this.isAdded()) {
												OpenLockboxResult result =
                                                        (OpenLockboxResult) commandResponse.mReturnValue;

												final LockboxResult lockboxResult = result.mLockboxResult;
												// Show winnings dialog
												if (lockboxResult != null && lockboxResult.mDidOpen) {
                                                    // A fixed loot reward, when present, is shown before
                                                    // the main and extra rewards, as in the other kit
                                                    // handlers.
                                                    if (lockboxResult.mLootType != null) {
                                                        int tempID = lockboxResult.mLootId;
                                                        String tempType = lockboxResult.mLootType;
                                                        int tempQuantity = lockboxResult.mLootQuantity;
                                                        
                                                        //spawn dialog about a fixed reward, then after, show the future rewards
                                                        OnDialogDismissListener dismissListener = new OnDialogDismissListener() {
                                                            
                                                            @Override
                                                            public void onDismiss(Intent intent) {
                                                                if (lockboxResult.mRewardType != null) {
                                                                    LockboxExtraReward reward = new LockboxExtraReward(
                                                                            lockboxResult.mRewardId,
                                                                            lockboxResult.mRewardQuantity,
                                                                            lockboxResult.mRewardType);
                                                                    
                                                                    // put it at the front of the list
                                                                    lockboxResult.mExtraRewards
                                                                            .add(0, reward);
                                                                }
                                                                
                                                                if (lockboxResult.mExtraRewards != null
                                                                        && !lockboxResult.mExtraRewards.isEmpty()) {
                                                                    if (lockboxResult.mExtraRewards.size() == 1) {
                                                                        showExtraRewardPopup(
                                                                                lockboxResult.mExtraRewards.get(0),
                                                                                null);
                                                                    } else {
                                                                        final List<LockboxExtraReward> extraRewards = lockboxResult.mExtraRewards;
                                                                        final List<LocalLockboxExtraReward> localExtraRewards = new ArrayList<LocalLockboxExtraReward>();

                                                                        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                                                                            @Override
                                                                            protected void doInBackground(
                                                                                    DatabaseAdapter adapter) {
                                                                                for (LockboxExtraReward extraReward : extraRewards) {
                                                                                    localExtraRewards.add(new LocalLockboxExtraReward(
                                                                                            adapter, extraReward));
                                                                                }
                                                                            }

                                                                            @Override
                                                                            protected void onPostExecute() {
                                                                                new LockboxMultipleRewardPopup(
                                                                                        localExtraRewards).show(getChildFragmentManager());
                                                                            }
                                                                        }.execute(AbstractLockBoxDialog.this);
                                                                    }
                                                                }
                                                            }
                                                        };

                                                        LockboxExtraReward tempReward = new LockboxExtraReward(
                                                                tempID, tempQuantity, tempType);
                                                        showExtraRewardPopup(tempReward, dismissListener);

                                                    } else {
                                                        //show reward(s) from ExtraRewards
                                                        if (lockboxResult.mRewardType != null) {
                                                            LockboxExtraReward reward = new LockboxExtraReward(
                                                                    lockboxResult.mRewardId,
                                                                    lockboxResult.mRewardQuantity,
                                                                    lockboxResult.mRewardType);

                                                            // put it at the front of the list
                                                            lockboxResult.mExtraRewards
                                                                    .add(0, reward);
                                                        }

                                                        if (lockboxResult.mExtraRewards != null
                                                                && !lockboxResult.mExtraRewards.isEmpty()) {
                                                            if (lockboxResult.mExtraRewards.size() == 1) {
                                                                showExtraRewardPopup(
                                                                        lockboxResult.mExtraRewards.get(0), null);
                                                            } else {
                                                                final List<LockboxExtraReward> extraRewards = lockboxResult.mExtraRewards;
                                                                final List<LocalLockboxExtraReward> localExtraRewards = new ArrayList<LocalLockboxExtraReward>();

                                                                RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                                                                    @Override
                                                                    protected void doInBackground(
                                                                            DatabaseAdapter adapter) {
                                                                        for (LockboxExtraReward extraReward : extraRewards) {
                                                                            localExtraRewards.add(new LocalLockboxExtraReward(
                                                                                    adapter, extraReward));
                                                                        }
                                                                    }

                                                                    @Override
                                                                    protected void onPostExecute() {
                                                                        new LockboxMultipleRewardPopup(
                                                                                localExtraRewards).show(getChildFragmentManager());
                                                                    }
                                                                }.execute(AbstractLockBoxDialog.this);
                                                            }
                                                        }
                                                    }
													// Update main screen
													updateMainView();
												} else {
													// Show you didn't open the
													// box!
													new LockboxEventPopup(R.layout.lockbox_popup_did_not_open, null)
															.show(getChildFragmentManager());
												}
												// The server's player event replaces the model's
												// copy, and the redraw then picks the next state.
												RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxPlayerEvent =
                                                        result.mUpdatedPlayerEvent;

												generateLockboxInfoView(false);
											}
										}

										@Override
										public void onCommandError(CommandResponse commandResponse, String sErrorCode,
												String sMessage) {
											WaitDialog.close();
											mCommandPending = false;
											if (AbstractLockBoxDialog.this.isAdded()) {
												handleCommandError(commandResponse, sErrorCode, sMessage);
											}
										}
									});
						} else {
							WaitDialog.close();
							mCommandPending = false;
						}
					}
				}
			}
		});

		// Labels the master kit price using the player's current level for the soft and fight
		// amounts.
		populateKitButton(R.id.lockbox_good_cost,
				R.id.lockbox_good_secondary_currency,
				RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mMasterLockpickKitHardCurrencyCost,
				RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mMasterLockpickKitSoftCurrencyCostPerLevel,
				RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mMasterLockpickKitFightCurrencyCostPerLevel);

		// Same token check as in the cooldown state. Here it disables all three kit layouts and
		// their buttons, but their listeners stay attached.
		ActiveLockboxEvent activeLockboxEvent = RPGPlusApplication.gameModel().activeLockboxEvent;
		if ((activeLockboxEvent.getLockboxCurrencyCount() >= activeLockboxEvent.getHighestLockboxTokenRequired())
				&& !activeLockboxEvent.isLeaderboardEvent()) {
			// If the player already has the tokens for the highest reward and
			// this isn't a leaderboard event, disable the unlock buttons
			View noviceKitView = mView.findViewById(R.id.first_button_layout);
			View fairKitView = mView.findViewById(R.id.second_button_layout);
			View goodKitView = mView.findViewById(R.id.third_button_layout);

			Button openNoviceButton = (Button) mView.findViewById(R.id.lockbox_current_cost_button);
			Button openFairButton = (Button) mView.findViewById(R.id.lockbox_fair_cost_button);
			Button openGoodButton = (Button) mView.findViewById(R.id.lockbox_good_cost_button);

			ViewUtil.enableView(noviceKitView, false);
			ViewUtil.enableView(fairKitView, false);
			ViewUtil.enableView(goodKitView, false);
			ViewUtil.enableView(openNoviceButton, false);
			ViewUtil.enableView(openFairButton, false);
			ViewUtil.enableView(openGoodButton, false);
		}
	}

	/**
	 * Binds mAdapter to the horizontal reward list; the adapter must have been set through
	 * setAdapter beforehand.
	 */
	protected void loadRewardItems() {
		HorizontalListView list = (HorizontalListView) mView.findViewById(R.id.hv_reward_items);
		list.setAdapter(mAdapter);
	}

	/**
	 * State for a player with no lockboxes. It hides the rewards and kit views, shows the
	 * no-lockbox details with its visit-shop entry hidden, and wires the close button to dismiss
	 * the dialog.
	 */
	protected void loadNoLockboxView() {
		// Hide rewards list
		mView.findViewById(R.id.wdht_rewards_wrapper).setVisibility(View.INVISIBLE);
		View noLockboxWrapper = mView.findViewById(R.id.fr_no_lockboxes_details);
		noLockboxWrapper.setVisibility(View.VISIBLE);
        noLockboxWrapper.findViewById(R.id.fr_no_lockboxes_visit_shop).setVisibility(View.GONE);

		mView.findViewById(R.id.lockbox_open_lockbox_wrapper).setVisibility(View.GONE);
		View closeButton = mView.findViewById(R.id.bt_lockbox_close);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	protected LockBoxAdapter getAdapter() {
		return mAdapter;
	}

	protected void setAdapter(LockBoxAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}

	/**
	 * Must be called before onCreateView, which inflates this id.
	 */
	protected void setLayoutRessource(int resource) {
		this.mLayoutResource = resource;
	}

    /**
     * Sets up the initial look and functionality of the LockBoxDialog. Called at the end of onCreateView.
     */
    protected abstract void dataLoaded();

	/**
	 * Redraws the dialog for the current model state: the top section always, and the reward list
	 * only when updateRewardList is true. It then shows exactly one of three states: cooldown
	 * timer, open-kit buttons, or no lockboxes.
	 */
	protected void generateLockboxInfoView(boolean updateRewardList) {
		if (updateRewardList) {
			loadRewardItems();
		}
		loadLockboxTopView();

        // Reset on each call, so a cooldown that has expired since the last draw falls back to the
        // open-kit buttons.
        hasWelcomeOrNoTimerView = true;
		TextView dialogIntro = (TextView) mView.findViewById(R.id.tv_lockbox_dialog_info_txt);
		dialogIntro.setText(getString(R.string.lockbox_dialog_message,
				RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxItemName()));

		// The lockbox count decides the branch; a count of zero or less shows the no-lockbox view.
		int numLockboxes = RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCount();
		if (numLockboxes > 0) {

			LockboxPlayerEvent lpe =
                    RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxPlayerEvent;

			// A missing player event or unlock time is treated as no cooldown.
			if (lpe != null && lpe.mTimeLockboxUnlockable != null) {
				// Milliseconds until unlock divided by 1000, truncated. 90,500 ms gives 90 s,
				// while 999 ms gives 0 and already counts as unlocked.
				int lockboxCooldownSeconds = (int) ((lpe.mTimeLockboxUnlockable.getTime() - RPGPlusApplication.time()
						.getCurrentTimeInMillis())/
                        DateUtils.SECOND_IN_MILLIS);
				if (lockboxCooldownSeconds > 0) {
                    hasWelcomeOrNoTimerView = false;
					loadLockboxWithTimer();
				}
			}
            //If no countdown timer exists, show the "Open Lockbox" button instead.
            if (hasWelcomeOrNoTimerView) {
                loadLockboxWithNoTimer();
            }

		} else {
			loadNoLockboxView();
		}
	}

    /**
     * Overridable method to fill in UI elements beyond the default.
     */
    protected void populateSpecializedInfo() {};

    /**
     * Clears the timer flag after closing, so any later redraw starts from the no-timer default.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        hasWelcomeOrNoTimerView = true;
    }

    /**
	 * Show the welcome dialog if the user hasn't seen it yet.
	 */
    @Override
	public void onStart() {
		// After super.onStart, the welcome check needs a loaded event definition and a session
		// flag that is still false.
		super.onStart();
		ActiveLockboxEvent activeLockboxEvent = RPGPlusApplication.gameModel().activeLockboxEvent;
		if (activeLockboxEvent.mActiveLockboxEvent != null && !activeLockboxEvent.mWelcomeDialogDisplayed) {
			SharedPreferences prefs = RPGPlusApplication.getSharedPreferences();
			// The stored id of the last event whose welcome was displayed, with -1 when none is
			// stored. A match with the current event id means the welcome was already seen. This
			// method only reads the preference and never writes it.
			boolean hasSeenCurrent =
					prefs.getInt("lastLockboxWelcomeDisplayed", -1) == RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mId;

			if (!hasSeenCurrent) {
				// The session flag is set before the dialog is shown, so a later onStart in the
				// same session skips the preference check.
				RPGPlusApplication.gameModel().activeLockboxEvent.mWelcomeDialogDisplayed = true;
				new LockboxWelcomeDialog().show(getChildFragmentManager());
			}
		}
	}

	/**
	 * Shows the cost of a lockpick kit and the icon of the currency it is paid with.
	 */
	private void populateKitButton(int currencyField, int currencyIcon, int hardCurrencyCost, int softCurrencyCost,
			int fightCurrencyCost) {

		// Defaults to the free text, which is replaced when any price is non-zero.
		String text = getContext().getString(R.string.text_free);

		// 0 means no currency icon; in that case the icon view keeps whatever visibility it
		// already had.
		int currencyImageResource = 0;
		int colorId;
		// Hard currency
		if (hardCurrencyCost != 0) {
			// The hard price is shown as-is. Soft and fight prices are multiplied by the player's
			// level, matching what the click handler charges; for example, 15 soft per level at
			// level 8 shows 120.
			text = FormatUtil.formatNumberToLocalCurrency(hardCurrencyCost);
			colorId = R.color.primary_color_text;
			currencyImageResource = R.drawable.icon_hard_currency;
		} else if (softCurrencyCost != 0) {
			// Soft Currency
			int kitCost = softCurrencyCost * RPGPlusApplication.gameModel().mActivePlayer.getLevel();
			text = FormatUtil.formatNumberToLocalCurrency(kitCost);

			colorId = R.color.primary_color_text;
			currencyImageResource = R.drawable.icon_soft_currency;
		} else if (fightCurrencyCost != 0) {
			// Fight Currency
			int kitCost = fightCurrencyCost * RPGPlusApplication.gameModel().mActivePlayer.getLevel();
			// The fight price is shown as a plain integer, without the local currency formatting
			// used for hard and soft prices.
			text = kitCost + "";

			colorId = R.color.primary_color_text;
			currencyImageResource = R.drawable.icon_respect_currency;
		} else {
			// Free
			colorId = R.color.text_timer;
		}

		CustomTextView costLabel = (CustomTextView) mView.findViewById(currencyField);
		costLabel.setText(text);
		costLabel.setTextColor(getContext().getResources().getColor(colorId));

		// The icon is only ever made visible here; a free kit never hides an icon that an earlier
		// call showed.
		if (currencyImageResource != 0) {
			ImageView currencyImageView = (ImageView) mView.findViewById(currencyIcon);
			currencyImageView.setVisibility(View.VISIBLE);
			currencyImageView.setImageResource(currencyImageResource);
		}
	}

	/**
	 * Checks the purchase described by mCurrencyType and mCurrencyAmount against the matching
	 * balance. Hard currency is compared with getGold and the GEMS dialog, soft with getMoney and
	 * GOLD, and fight with getRespect and HONOR. On a shortage it shows that dialog and returns
	 * false. An empty or unrecognised type, or an amount equal to the balance, returns true.
	 */
	final boolean hasEnoughCurrency() {
		ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
		if (mCurrencyType.equalsIgnoreCase("hard_currency")) { // Hard Currency
			if (mCurrencyAmount > player.getGold()) {
				NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GEMS, mCurrencyAmount, player.getGold()).show(getChildFragmentManager());
				return false;
			}
		} else if (mCurrencyType.equalsIgnoreCase("soft_currency")) { // Soft Currency
			if (mCurrencyAmount > player.getMoney()) {
				NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GOLD, mCurrencyAmount, player.getMoney()).show(getChildFragmentManager());
				return false;
			}
		} else if (mCurrencyType.equalsIgnoreCase("fight_currency")) { // Fight
			if (mCurrencyAmount > player.getRespect()) { // respect
				NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.HONOR, mCurrencyAmount, player.getRespect()).show(
						getChildFragmentManager());
				return false;
			}
		}
		return true;
	}

    /**
     * Hook run after a box opens; it does nothing here, and subclasses may override it to refresh
     * their own screen.
     */
    protected void updateMainView() {
        //stub method
    }

    /**
     * With a response, the server's reason string picks the handling. INSUFFICIENT_RESOURCES
     * re-runs hasEnoughCurrency on the fields saved by the last click, which shows the dialog only
     * if the locally known balance is also short. NO_CURRENT_EVENT shows the event-ended dialog.
     * Any other reason, or a null response, falls through to an error dialog.
     */
    protected void handleCommandError(CommandResponse commandResponse, String errorMessage, String title) {
        if (commandResponse != null) {
            // Expects the error payload to be a string map that holds a reason key.
            HashMap<String, String> returnValue = (HashMap<String, String>) commandResponse.mReturnValue;
            String reason = returnValue.get("reason");
            if (reason.equalsIgnoreCase("INSUFFICIENT_RESOURCES")) {
                // Shows the "need more currency" dialog
                hasEnoughCurrency();
                return;
            } else if (reason.equalsIgnoreCase("NO_CURRENT_EVENT")) {
                new GeneralDialog(getActivity(), getResources().getString(R.string.lockbox_event_ended_title),
                        getResources().getString(R.string.lockbox_event_ended_description), true, null)
                        .show(getChildFragmentManager());
                return;
            }
        }
        // An empty errorMessage falls back to the generic unknown-command text. The error dialog
        // goes to the activity's fragment manager, not this dialog's child manager.
        if (!"".equals(errorMessage)) {
            new ErrorDialogFragment(errorMessage).show(getActivity().getSupportFragmentManager());
        } else {
            new ErrorDialogFragment(getContext().getString(R.string.error_unknown_command))
                    .show(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Walks the sorted rewards once. Each reward joins the existing group whose rank equals its
     * tokens required; otherwise it starts a new group appended at the end. Groups therefore keep
     * the order in which their first reward appeared.
     */
    private static List<LockboxRewardGroup> groupRewards(List<LocalLockboxReward> rew) {
        List<LockboxRewardGroup> grouped = new ArrayList<LockboxRewardGroup>();
        for (LocalLockboxReward r : rew) {
            LockboxRewardGroup g = findRewardGroup(grouped, r.rewardData.mTokensRequired);
            if (g != null) {
                g.addReward(r);
            } else {
                grouped.add(new LockboxRewardGroup(r));
            }
        }
        return grouped;
    }

    /**
     * Linear search that returns the first group with the given rank, or null when none matches.
     */
    private static LockboxRewardGroup findRewardGroup(List<LockboxRewardGroup> rew, int rank) {
        for (LockboxRewardGroup g : rew) {
            if (g.rank == rank) {
                return g;
            }
        }
        return null;
    }

    /**
     * Builds the dialog. With no active event it dismisses and returns no view. Otherwise it
     * inflates mLayoutResource, wires the info button, prepares the level-filtered reward groups,
     * and draws the current state with the reward list bound. dataLoaded runs last, so subclasses
     * see a fully drawn view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared on each view creation, so a recreated view starts with the kit buttons usable.
        mCommandPending = false;
        if (RPGPlusApplication.gameModel().activeLockboxEvent == null) {
            dismiss();
            return null;
        }
        this.mView = inflater.inflate(this.mLayoutResource, container, false);
        mView.findViewById(R.id.overlay_footer_a).setVisibility(View.GONE);
        mView.findViewById(R.id.lockbox_info_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LockBoxInfoDialog().show(getChildFragmentManager());
            }
        });
        
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        int playerLevel = player.getLevel();
        List<LocalLockboxReward> rewards = new ArrayList<LocalLockboxReward>();
        
        //strip out the rewards outside the player's level range, so we don't show them
        for (LocalLockboxReward reward : RPGPlusApplication.gameModel().activeLockboxEvent.mLockboxRewards) {
            // The level range is inclusive at both ends: a reward for levels 10 to 20 shows for
            // players at level 10 and at level 20, but not at level 21.
            if ((reward.rewardData.mMinLevelRequired <= playerLevel) && (reward.rewardData.mMaxLevelRequired >= playerLevel)) {
                rewards.add(reward);
            }
        }
        
        //Sort by # of tokens needed to unlock, highest first
        Collections.sort(rewards, new Comparator<LocalLockboxReward>() {
            @Override
            public int compare(LocalLockboxReward item1, LocalLockboxReward item2) {
                // Subtracting item1's count from item2's puts larger token counts first, so 10
                // sorts before 5, which sorts before 1.
                return item2.rewardData.mTokensRequired - item1.rewardData.mTokensRequired;
            }         
        });
        // Grouping follows this order, so groups come out from the highest token requirement down.
        mLockboxRewardItemList = groupRewards(rewards);
        // Passing true binds mAdapter to the reward list on this first draw.
        generateLockboxInfoView(true);

        dataLoaded();
        return this.mView;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        // Reports every event as not handled by this dialog.
        return false;
    }

    /**
     * Shows one reward in the reward popup layout. When a dismiss listener is given, it lets the
     * fixed-loot popup lead into the popups for the remaining rewards.
     */
    private void showExtraRewardPopup(LockboxExtraReward reward, OnDialogDismissListener dismissListener){
        LockboxEventPopup rewardPopup = new LockboxEventPopup(R.layout.lockbox_reward_popup, reward);
        if (dismissListener != null) {
            rewardPopup.setOnDismissListener(dismissListener);
        }
        rewardPopup.show(getChildFragmentManager());
    }
}
