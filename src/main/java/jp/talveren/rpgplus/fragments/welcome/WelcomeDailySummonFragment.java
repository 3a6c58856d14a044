/*
 * Shows a countdown to the next free summon for one mystery group and, when it runs out, a button
 * that claims that summon. The group id comes in as a fragment argument in onCreate; onCreateView
 * loads the group on a database task and then sets the timer's end from the player's last claim
 * time plus the group's reward period. A click sends a free crate purchase, shows the drops and
 * rewards in dialogs, restarts the countdown and hides the button again, which only the timer's
 * time-up listener reveals.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.player.PlayerFreeMysteryGroup;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.store.animation.SummonAnimationDialog;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.communication.CratePurchaseCommand;
import jp.talveren.rpgplus.models.rewards.LocalReward;
import jp.talveren.rpgplus.utils.MysteryGroupUtil;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.text.TimerTextView;

public class WelcomeDailySummonFragment extends RPGPlusFragment implements View.OnClickListener{

	public static final String ARGUMENT_MYSTERY_GROUP_ID = "mystery_group_id";

	int mysteryGroupId;
	LocalMysteryGroup mysteryGroup;
	
	TextView label;
	RPGPlusTimerTextView timerView;
	View summonButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the argument the id is -1, and the lookup and the player-group search below
		// still run with that value.
		mysteryGroupId = getArguments().getInt(ARGUMENT_MYSTERY_GROUP_ID, -1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.welcome_daily_summon_fragment, container, false);
		
		label = (TextView) view.findViewById(R.id.label);
		timerView = (RPGPlusTimerTextView) view.findViewById(R.id.timer);
		timerView.setFixedFieldsNum(2);
		summonButton = view.findViewById(R.id.summonButton);

		label.setText(R.string.next_free_summon);
		
		// The button stays hidden until onTimeUp fires, so a free summon can only be claimed once
		// the countdown has ended.
		summonButton.setVisibility(View.GONE);
		timerView.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {
			@Override
			public void onTimeUp() {
				label.setText(R.string.crate_free_summon_text);
				summonButton.setVisibility(View.VISIBLE);				
			}
		});
	
		// With no database agent the group is never loaded, no click listener is set and the timer
		// is given no end time.
		if (RPGPlusApplication.getDatabaseAgent() != null) {
			RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {

				@Override
				protected void doInBackground(DatabaseAdapter adapter) {
					mysteryGroup = RPGPlusApplication.database().getMysteryGroup(adapter, mysteryGroupId);
				}
				
				@Override
				protected void onPostExecute() {
					// The listener is attached only here, after the lookup has run, so a click
					// never sends a purchase before the group has been fetched.
					summonButton.setOnClickListener(WelcomeDailySummonFragment.this);

					// The next free summon is one reward period (in days) after the last update.
					long currentTime = RPGPlusApplication.time().getCurrentTimeInMillis();
					for (PlayerFreeMysteryGroup mg : RPGPlusApplication.gameModel().mActivePlayer.getPlayerFreeMysteryGroups()) {
						if (mg.mMysteryGroupId == mysteryGroupId) {
							// End time is the last update plus the period in days converted to
							// milliseconds, e.g. a period of 1 adds 86,400,000 ms; with no loaded
							// group or no matching player entry the end time stays at the current
							// time.
							currentTime = (mysteryGroup == null) ? currentTime : mg.mTimeUpdated.getTime() + (mysteryGroup.getMysteryGroup().mFreeRewardPeriod * 24L * 60 * 60 * 1000);
							break;
						}
					}
					timerView.setEndTime(currentTime);
					timerView.start(50);
				}
			}.execute(this);
		}

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timerView != null) {
			// Stops the countdown so it no longer ticks once the fragment is destroyed.
			timerView.stop();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.small_info_button:
			Toast.makeText(getContext(), "Info", Toast.LENGTH_SHORT).show();
			break;
		case R.id.summonButton:
			WaitDialog.show(getContext());
			// Taken before the purchase runs so the callback shows its dialogs through this
			// manager.
			final FragmentManager fragmentManager = getFragmentManager();
			(new CratePurchaseCommand(getActivity(), mysteryGroup, true,
					new CratePurchaseCommand.OnCratePurchaseListener() {

				@Override
				public void onCratePurchaseSuccess(List<Item> rewards, List<LocalReward> rewardDrops) {

					if (rewardDrops != null && rewardDrops.size() > 0) {
						MysteryGroupUtil.openFreeDropsDialog(fragmentManager, rewardDrops);
					}

					if (rewards != null && rewards.size() > 0) {
						long currentTime = RPGPlusApplication.time().getCurrentTimeInMillis();
						for (PlayerFreeMysteryGroup mg : RPGPlusApplication.gameModel().mActivePlayer.getPlayerFreeMysteryGroups()) {
							if (mg.mMysteryGroupId == mysteryGroupId) {
								// Same computation as on load, now using the player's free-group
								// record as it stands after the purchase.
								currentTime = (mysteryGroup == null) ? currentTime : mg.mTimeUpdated.getTime() + (mysteryGroup.getMysteryGroup().mFreeRewardPeriod * 24L * 60 * 60 * 1000);
								break;
							}
						}
													
						timerView.setEndTime(currentTime);
						timerView.start(50);
						
						// The summon animation is used when it may be shown for this fragment's
						// class name; otherwise the plain summary dialog lists the rewards.
						if(SummonAnimationDialog.canShow(getClass().getSimpleName())){
							SummonAnimationDialog.newInstance(rewards, mysteryGroup).show(fragmentManager);
						}					
						else{
							MysteryGroupUtil.openCrateSummaryDialog(fragmentManager, rewards, mysteryGroup);
						}
					}
					else{
						// A null or empty reward list is reported as a missing store item.
						new ErrorDialogFragment(v.getContext().getString(R.string.dialog_error_store_item_not_exist)).show(fragmentManager);
					}

					// Whatever the outcome, the button is hidden and the label reset until the
					// next time-up.
					summonButton.setVisibility(View.GONE);
					label.setText(R.string.next_free_summon);
				}

			})).execute();
			break;
		default:
		

		}
	}
}
