/*
 * Wraps a battle scene in a stage view and drives it: setBattleResult builds the scene from a
 * battle result, animateBattle attaches it and starts rendering, and pause/unPause freeze and
 * restore both the scene and every unit display. Every other method dereferences mScene, so
 * setBattleResult must run first.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

import android.content.Context;
import android.util.AttributeSet;

import jp.talveren.rpgplus.RPGPlusStage;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.models.LocalBattleResult;

public class BattleStage extends RPGPlusStage {
	public BattleScene			mScene;
	public LocalBattleResult	battleResult;

	public BattleStage(Context context) {
		super(context, null);
	}

	public BattleStage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void animateBattle(boolean power) {
		setScene(mScene);
		mScene.setRenderContinueously(true);
		mScene.beginBattle(power);
	}

	/**
	 * The scene is paused before the units are marked not alive; unPause does the reverse order,
	 * bringing the units back before resuming the scene.
	 */
	public void pause() {
		mScene.pause();
		for (UnitDisplay unit : mScene.mPlayerUnitObjects.values())
			unit.setAlive(false);
		for (UnitDisplay unit : mScene.mRivalUnitObjects.values())
			unit.setAlive(false);

	}

	/**
	 * Replaces the scene, so a listener set earlier stays on the old scene and must be set again.
	 */
	public void setBattleResult(LocalBattleResult r) {
		battleResult = r;
		mScene = BattleScene.getBattleScene(r);
	}

	public void setOnAnimationFinishedListener(BattleAnimationListener listener) {
		mScene.setOnAnimationFinishedListener(listener);
	}

	public void unPause() {
		for (UnitDisplay unit : mScene.mPlayerUnitObjects.values())
			unit.setAlive(true);
		for (UnitDisplay unit : mScene.mRivalUnitObjects.values())
			unit.setAlive(true);
		mScene.resume();
	}
}
