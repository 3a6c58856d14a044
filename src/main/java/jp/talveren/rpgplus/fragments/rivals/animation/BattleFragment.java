package jp.talveren.rpgplus.fragments.rivals.animation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragmentFullscreen;
import jp.talveren.rpgplus.models.LocalBattleResult;
import jp.talveren.rpgplus.services.media.MediaService;

/**
 * Fullscreen dialog that plays a battle animation; it starts battle music on resume and restores
 * the previous track once the animation finishes or is skipped.
 */
public class BattleFragment extends RPGPlusDialogFragmentFullscreen implements
		View.OnClickListener, BattleAnimationListener {
	private final LocalBattleResult		battleResult;
	private final String				enemyName;
	private final boolean				isPowerAttack;
	private FrameLayout					root;
	BattleStage							stage;

	// used for analytics
	private long						startTime;

	private int							savedMusic;
	boolean								animationFinished;
	private View						skipButton;

	/**
	 * No-argument form leaves no battle result and an empty enemy name, so the stage gets a null
	 * result.
	 */
	public BattleFragment() {
		super();
		this.battleResult = null;
		this.enemyName = "";
		this.isPowerAttack = false;
	}

	public BattleFragment(LocalBattleResult localBattleResult) {
		super();
		this.battleResult = localBattleResult;
		if (localBattleResult != null) {
			this.isPowerAttack = localBattleResult.isPowerAttack;
			this.enemyName = localBattleResult.getEnemyName();
		} else {
			this.isPowerAttack = false;
			this.enemyName = "";
		}
	}

	/**
	 * Music is restored only if the animation finished while the dialog is still showing; the
	 * dialog is dismissed either way.
	 */
	final void restoreMusicAndDismiss(Activity act) {
		if (animationFinished && isShowing()) {
			Intent resume = new Intent(act, MediaService.class);
			resume.putExtra("resource", savedMusic);
			act.startService(resume);
		}
		dismiss();
	}

	@Override
	public void onAnimationFinished() {
		final Activity act = getActivity();
		if (act != null) {
			act.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					// Guards against running twice, since skip, back, and the scene's own finish
					// callback can all reach here.
					if (!animationFinished) {
						animationFinished = true;
						restoreMusicAndDismiss(act);
					}
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Back acts like the skip button, but only once the view and scene exist.
		if (stage != null && stage.mScene != null && root != null)
			onClick(skipButton);/* skip certain animations */
	}

	@Override
	public void onClick(View v) {
		if (stage != null && stage.mScene != null) {
			// The scene is disposed on its own queue, not on the UI thread.
			stage.mScene.queueEvent(new Runnable() {
				@Override
				public final void run() {
					stage.mScene.disposeLWF();
				}
			});
		}
		// Seconds since onCreateView, for example 2500 ms elapsed gives 2.5.
		float viewTime = (SystemClock.elapsedRealtime() - this.startTime) / 1000.0f;
		Map<String, String> params = new HashMap<String, String>();
		params.put("event_category", "gameplay");
		params.put("event_class", "pvp_animation");
		params.put("event_subclass", "skip");
		params.put("time_view_before_skip", Float
				.toString(viewTime));
		RPGPlusApplication.getAnalytics().sendEvent("ui_event", params);
		onAnimationFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = (FrameLayout) inflater.inflate(R.layout.dialog_fragment_battle,
				container, false);
		// Reset so a recreated view plays again instead of dismissing at once in onResume.
		animationFinished = false;
		stage = (BattleStage) root.findViewById(R.id.BattleAnimationSurface);
		// Must follow setBattleResult, because the listener is passed to the scene that
		// setBattleResult creates.
		stage.setZOrderOnTop(false);
		stage.setBattleResult(battleResult);
		stage.setOnAnimationFinishedListener(this);
		skipButton = root.findViewById(R.id.skip_animation_button);
		skipButton.setOnClickListener(this);
		((TextView) root.findViewById(R.id.battle_animation_user_name_text_view))
				.setText(RPGPlusApplication.gameModel().mActivePlayer
						.getUsername());
		((TextView) root
				.findViewById(R.id.battle_animation_rival_name_text_view))
				.setText(enemyName);

		// ping used for analytics
		this.startTime = SystemClock.elapsedRealtime();

		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		stage = null;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// dispose the scene on the rendering thread
		if (stage != null && stage.mScene != null) {
			stage.queueEvent(new Runnable() {
				@Override
				public final void run() {
					stage.mScene.dispose();
				}
			});
		}
		super.onDismiss(dialogInterface);
	}

	@Override
	public void onPause() {
		if (stage != null && stage.mScene != null) {
			stage.mScene.pause();
			stage.pause();
			stage.setVisibility(View.GONE);
		}
		// Any pause counts as finished, so the next onResume restores music and dismisses rather
		// than resuming the animation.
		animationFinished = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (animationFinished) {
			restoreMusicAndDismiss(getActivity());
		} else {
			if (stage != null && stage.mScene != null) {
				stage.unPause();
				stage.mScene.resume();
			}
			// Remember the current track before switching, so restoreMusicAndDismiss can put it
			// back.
			savedMusic = MediaService.getCurrentMusic();
			if (getActivity() != null) {
				Intent music = new Intent(getActivity(), MediaService.class);
				// battle music resource
				music.putExtra(
						"resource",
						R.raw.music_battle);
				getActivity().startService(music);
			}
			if (stage != null && stage.mScene != null) {
				root.setVisibility(View.VISIBLE);
				stage.animateBattle(isPowerAttack);
			} else {
				// Without a scene there is nothing to animate, so it finishes at once and the
				// dialog closes.
				onAnimationFinished();
			}
		}
	}
}
