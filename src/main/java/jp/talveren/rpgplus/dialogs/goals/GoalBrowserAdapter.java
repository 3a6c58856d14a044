/*
 * Turns the goal list of the goal browser dialog into list cells. setList stores the caller's list
 * and, when shouldShowEpicBoss holds, puts a placeholder goal of kind "epic_boss_fake" at index 0.
 * getView then builds a separate epic boss cell for position 0 and fills regular cells for the
 * other goals, reusing recycled views through a ViewHolder kept in each view's tag. Cell timers
 * share the goals list with the adapter and edit it when time runs out, followed by
 * notifyDataSetChanged. shouldShowEpicBoss is checked in both setList and getView, so the tab flag
 * and boss state must agree between those calls for index 0 to get the epic boss layout.
 */
package jp.talveren.rpgplus.dialogs.goals;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.goal.LocalGoalChain;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.GoalHelper;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.text.CustomTextView;
import jp.talveren.uilib.text.TimerTextView;

public class GoalBrowserAdapter extends BaseAdapter {
	final private Context			context;
	final private LayoutInflater	inflater;
	final private GoalBrowserDialog	dialog;
	/**
	 * Set through switchedTab; while it is false, shouldShowEpicBoss is false, so no epic boss row
	 * is added or drawn.
	 */
	private boolean personalTabSelected = true;

	/**
	 * Null until setList runs, and getCount reports 0 while null. The adapter inserts into and
	 * removes from this list in place, so the caller must pass a modifiable list.
	 */
	List<Goal>						goals;

	public GoalBrowserAdapter(GoalBrowserDialog dialog) {
		this.context = dialog.getContext();
		this.dialog = dialog;

		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.goals = null;
	}

	/**
	 * Caches the child views of one cell so a recycled view needs no new lookups. goal records
	 * what the cell last showed, and getView uses it to spot epic boss cells. newIcon,
	 * progressIcon and expiredBanner are filled only for regular cells.
	 */
	static public class ViewHolder {
		final GoalBrowserAdapter adapter;
		RPGPlusAsyncImageView				cellIcon;
		TextView							nameText;
		ImageView							newIcon;
		ImageView							progressIcon;
		TextView							progressText;
		RPGPlusTimerTextView				timerText;
		View								expiredBanner;
		View								cellBackground;
		Goal								goal;

		public ViewHolder(GoalBrowserAdapter adapter) {
			this.adapter = adapter;
		}
	}

	@Override
	public int getCount() {
		return this.goals == null ? 0 : this.goals.size();
	}

	/**
	 * All five conditions must hold: a boss event exists, both the event and the boss are active,
	 * the personal tab is selected, and the main tutorial is finished.
	 */
	public boolean shouldShowEpicBoss() {
		ActiveEpicBossEvent boss = RPGPlusApplication.gameModel().activeEpicBossEvent;
		return boss != null
				&& boss.isEventActive()
				&& boss.isBossActive()
				&& personalTabSelected
				&& RPGPlusApplication.controller().getTutorial().isMainTutorialFinished();
	}

	@Override
	public Object getItem(int position) {
		// When the epic boss row is shown, position 0 returns the placeholder goal, not a real
		// one.
		return this.goals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh view is inflated each time, and convertView is never reused here, because the
		// epic boss layout differs from the regular one.
		if (shouldShowEpicBoss() && position == 0 ) {
			// the epic boss cell has its own layout
			convertView = this.inflater.inflate(R.layout.epic_boss_goal_cell, parent, false);
			holder = new ViewHolder(this);
			holder.cellIcon = (RPGPlusAsyncImageView) convertView.findViewById(R.id.goal_cell_icon);
			holder.nameText = (CustomTextView) convertView.findViewById(R.id.goal_cell_name_text);
			holder.progressText = (CustomTextView) convertView.findViewById(R.id.goal_cell_progress_text);
			holder.timerText = (RPGPlusTimerTextView) convertView.findViewById(R.id.goal_cell_timer_text);
			holder.cellBackground = convertView.findViewById(R.id.goal_cell_bg_btn);

			populateEpicBossCell(holder, position);
			// Tagging the cell with the placeholder lets the recycle check below reject this view
			// for regular rows.
			holder.goal = this.goals.get(position);
			convertView.setTag(holder);
			return convertView;
		} else if (convertView == null || convertView.getTag() == null || ((ViewHolder) convertView.getTag()).goal.mGoalKind.equals("epic_boss_fake")) {
			holder = new ViewHolder(this);
			convertView = this.inflater.inflate(R.layout.gb_regular_goal_cell, parent, false);
			holder.cellIcon = (RPGPlusAsyncImageView) convertView.findViewById(R.id.goal_cell_icon);
			holder.nameText = (CustomTextView) convertView.findViewById(R.id.goal_cell_name_text);
			holder.newIcon = (ImageView) convertView.findViewById(R.id.goal_cell_new_icon);
			holder.progressIcon = (ImageView) convertView.findViewById(R.id.goal_cell_progress_icon);
			holder.progressText = (CustomTextView) convertView.findViewById(R.id.goal_cell_progress_text);
			holder.timerText = (RPGPlusTimerTextView) convertView.findViewById(R.id.goal_cell_timer_text);
			holder.expiredBanner = convertView.findViewById(R.id.goal_cell_expired_btn);
			holder.cellBackground = convertView.findViewById(R.id.goal_cell_bg_btn);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Goal goal = this.goals.get(position);

		// Listeners, colours and visibility are set again on every bind because a recycled view
		// keeps whatever the previous goal left on it.
		holder.cellBackground.setOnClickListener(this.dialog.onGoalCellClickListener);
		holder.goal = goal;

		// A chain id of 0 means the goal belongs to no chain. A nonzero id whose chain is missing
		// from the game model falls back to the goal's own icon and name.
		if (goal.mGoalChainId != 0) {
			LocalGoalChain goalChain = RPGPlusApplication.gameModel().mGoalChains.get(goal.mGoalChainId);
			if (goalChain != null) {
				// goal is part of a chain
				holder.cellIcon.loadPath(AssetUtils.getGoalImagePath(goalChain.mIcon), position, false);
				holder.nameText.setText(goalChain.mName);

				convertView.findViewById(R.id.goal_cell_disabled_bg).setVisibility(View.INVISIBLE);
				holder.cellBackground.setBackgroundResource(R.drawable.generic_dialog_list_cell_green_bg);

				if (goalChain.mDurationHours != 0) {
					holder.timerText.setVisibility(View.VISIBLE);
					holder.timerText.setFixedFieldsNum(2);
					holder.timerText.setTextColor(Color.WHITE);
					Date startDate = RPGPlusApplication.time().parseDate(goalChain.mStartDate);
					// The 60L makes the product long, so large durations do not overflow int. For
					// example, 48 hours adds 48 × 3,600,000 = 172,800,000 ms to the start time.
					long endTime = startDate.getTime() + (goalChain.mDurationHours * 60L * 60 * 1000);
					holder.timerText.setEndTime(endTime);
					holder.nameText.setTextColor(Color.WHITE);
				} else {
					holder.timerText.setVisibility(View.INVISIBLE);
					holder.nameText.setTextColor(this.context.getResources().getColor(R.color.generic_dark_text_color));
				}

				String progressText = "";
				// The rank is shown only for multi-rank chains: rank 2 of 5 gives "2/5", and a
				// one-rank chain shows an empty string.
				if (goalChain.mTotalRank > 1) {
					progressText = goalChain.mCurrentRank + "/" + goalChain.mTotalRank;
				}

				holder.progressText.setTextColor(this.context.getResources().getColor(R.color.generic_dark_text_color));
				holder.progressText.setText(progressText);

			} else {
				holder.cellIcon.loadPath(AssetUtils.getGoalImagePath(goal.mIcon), position, false);
				holder.nameText.setText(goal.mName + "(No goal chain)");
			}

			// display the expired banner if the goal is expired
			if (holder.expiredBanner != null) {
				// An expired chain shows only the banner, and the progress, new, progress-icon and
				// timer views are hidden.
				if (GoalHelper.hasGoalChainExpired(goal)) {
					holder.expiredBanner.setVisibility(View.VISIBLE);
					holder.progressText.setVisibility(View.GONE);
					holder.newIcon.setVisibility(View.GONE);
					holder.progressIcon.setVisibility(View.GONE);
					holder.timerText.setVisibility(View.GONE);
				} else {
					holder.expiredBanner.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.VISIBLE);
				}
			}

			updateGoalProgress(holder.newIcon, holder.progressIcon, goal);
		} else {
			// goal is not associated with a chain
			holder.cellIcon.loadPath(AssetUtils.getGoalImagePath(goal.mIcon), position, false);
			holder.nameText.setText(goal.mDisplayName);

			int finished = 0;
			// Counts completed requirements, so 2 done out of 3 shows "2/3", and a goal with no
			// requirements shows "0/0".
			for (int i = 0; i < goal.mRequirements.size(); i++) {
				if (goal.mRequirements.get(i).mGoalRequirement.mIsCompleted) {
					finished++;
				}
			}
			holder.progressText.setText(finished + "/" + goal.mRequirements.size());

			updateGoalProgress(holder.newIcon, holder.progressIcon, goal);

			// Coloring.
			holder.cellBackground.setBackgroundResource(R.drawable.generic_dialog_list_cell_yellow_bg);
			// The disabled overlay covers any timed or expired goal, and its progress text is
			// hidden.
			if (goal.mDurationHours == 0 && !goal.mIsExpired) {
				convertView.findViewById(R.id.goal_cell_disabled_bg).setVisibility(View.INVISIBLE);
			} else {
				convertView.findViewById(R.id.goal_cell_disabled_bg).setVisibility(View.VISIBLE);
				holder.progressText.setVisibility(View.GONE);
			}

			// Manage time left before expiration.
			if (goal.mDurationHours != 0 && !goal.mIsExpired) {
				holder.timerText.setVisibility(View.VISIBLE);
				holder.timerText.setFixedFieldsNum(2);
				// The end time is set only when a start date exists. Otherwise the timer is hidden
				// and its time-up has no effect.
				final boolean hasStartDate = goal.mStartDate != null && goal.mStartDate.length() > 0;
				if (hasStartDate) {
					holder.timerText.setTextColor(Color.RED);
					holder.timerText.setEndTime(GoalHelper.getGoalExpireMs(goal));
				} else {
					holder.timerText.setVisibility(View.GONE);
				}
				final boolean restartable = goal.isRestartable();
				// These values are captured for the listener because, by the time it fires, the
				// list may have shifted or the view may show another goal. The listener acts only
				// if the same goal id is still at that position.
				final int goalId = goal.mGoalId;
				final int goalPosition = position;
				holder.timerText.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {
					@Override
					public final void onTimeUp() {
						if (hasStartDate && goalPosition < GoalBrowserAdapter.this.goals.size()
								&& GoalBrowserAdapter.this.goals.get(goalPosition).mGoalId == goalId) {
							GoalBrowserAdapter.this.goals.get(goalPosition).mIsExpired = true;
							// A restartable goal stays in the list marked expired, while other
							// goals are removed. Either way notifyDataSetChanged redraws the list.
							if (!restartable) {
								GoalBrowserAdapter.this.goals.remove(goalPosition);
							}
							GoalBrowserAdapter.this.notifyDataSetChanged();
						}
					}
				});
			} else {
				holder.timerText.setVisibility(View.GONE);
			}

			// display the expired banner if the goal is expired
			if (holder.expiredBanner != null) {
				// Uses the goal's own expired flag, which the time-up listener above may have set.
				if (goal.mIsExpired) {
					holder.expiredBanner.setVisibility(View.VISIBLE);
					holder.newIcon.setVisibility(View.GONE);
					holder.progressIcon.setVisibility(View.GONE);
				} else {
					holder.expiredBanner.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	/**
	 * Update the goal progress. newIcon for non-clicked goals, progressIcon for
	 * clicked and goals where progress has been made and neither if neither.
	 * 
	 * @param newIcon
	 * @param progressIcon
	 * @param goal
	 */
	public static void updateGoalProgress(View newIcon, View progressIcon, Goal goal) {
		// Nothing happens if either view is missing. Otherwise an unclicked goal shows the new
		// icon, a clicked goal with progress shows the progress icon, and a clicked goal without
		// progress shows neither.
		if (newIcon != null && progressIcon != null) {
			if (goal.getIsClicked() == false) {
				newIcon.setVisibility(View.VISIBLE);
				progressIcon.setVisibility(View.GONE);
			} else {
				// check to see if progress has been made
				if (goal.mHasMadeProgress == true) {
					newIcon.setVisibility(View.GONE);
					progressIcon.setVisibility(View.VISIBLE);
				} else {
					newIcon.setVisibility(View.GONE);
					progressIcon.setVisibility(View.GONE);
				}
			}
		}
	}

	public void setList(List<Goal> goals) {
		this.goals = goals;
		// The placeholder makes getCount one greater than the number of real goals, and every real
		// goal moves down one position.
		if (shouldShowEpicBoss()) {
			Goal fakeEpicBoss = new Goal();
			fakeEpicBoss.mGoalKind = "epic_boss_fake";
			this.goals.add(0, fakeEpicBoss);
		}
	}

	/*
	 * Epic boss
	 */

	public void populateEpicBossCell(final ViewHolder holder, final int position) {
		ActiveEpicBossEvent boss = RPGPlusApplication.gameModel().activeEpicBossEvent;
		String epicBossName = context.getString(R.string.epic_boss_name);
		holder.nameText.setText(epicBossName);

		// Shows tier wins against the maximum level, for example 3 wins and max level 10 give
		// "3/10".
		String levelProgress = boss.getCurrentTierWins() + "/" + boss.getMaxLevel();
		holder.progressText.setText(levelProgress);

		String epicBossIconPath = AssetUtils.getEpicBossPath(boss.getEpicBossEvent().cacheKey, ActiveEpicBossEvent.EPIC_BOSS_ASSET_EXTENTION.small);
		holder.cellIcon.loadPath(epicBossIconPath);
		holder.cellBackground.setOnClickListener(dialog.onGoalCellClickListener);

		// The format takes four numbers in order: days, then hours, minutes and seconds each
		// padded to two digits.
		holder.timerText.setTimeFormat("%1$dd:%2$02dh:%3$02dm:%4$02ds");
		holder.timerText.setFixedFieldsNum(3);
		holder.timerText.setEndTime(boss.getEscapeTime());
		holder.timerText.start(1000); // start right away
		holder.timerText.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {
			@Override
			public void onTimeUp() {
				// When the boss escapes, the placeholder is dropped and the list refreshes.
				removeFakeEpicBossGoal();
			}
		});
	}

	public void removeFakeEpicBossGoal() {
		// if it's an epic boss goal, remove it.
		if (goals.size()  > 0 && goals.get(0) != null && goals.get(0).mGoalKind.equals("epic_boss_fake")) {
			goals.remove(0);
		}

		// update the list so that we don't show expired epic boss goal after it's over
		notifyDataSetChanged();
	}

	/**
	 * Only stores the flag and does not refresh. It takes effect at the next setList or getView.
	 */
	public void switchedTab(boolean personalTabSelected) {
		this.personalTabSelected = personalTabSelected;
	}
}
