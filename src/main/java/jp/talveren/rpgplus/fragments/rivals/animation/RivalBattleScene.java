package jp.talveren.rpgplus.fragments.rivals.animation;

import jp.talveren.rpgplus.models.LocalBattleResult;

/**
 * A scene that only keeps the given battle result and otherwise behaves as the base BattleScene.
 */
public class RivalBattleScene extends BattleScene {

	public RivalBattleScene(LocalBattleResult result) {
		super();
		localBattleResult = result;
	}
}
