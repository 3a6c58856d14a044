/*
 * Animates an epic boss battle from a per-round list of battle components. beginBattle turns the
 * components into sorted per-round lists of pre-casts, post-casts, player units and rival units,
 * and starts one database task per round. animateBattle then schedules each round's effects one
 * after another on the shared mEventTime clock. It may add a final death animation before queueing
 * the finish event.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.json.BattleComponent;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.models.LocalBattleResult;

import unnamed.BattleUnitEntry;

public class EpicBossBattleScene extends BattleScene {
	/**
	 * Updated by every valid cast whose target or source id is 0, so the last such cast across all
	 * rounds decides which unit may be shown dying.
	 */
	UnitDisplay			pendingDeathUnit	= null;
	/**
	 * Set by processBattleComponents when any round lacks a post-cast from source id 0; read by
	 * animateBattle.
	 */
	private boolean		needsDeathEvent		= false;

	public EpicBossBattleScene(LocalBattleResult result) {
		super();
		localBattleResult = result;
	}

	@Override
	protected void animateBattle() {
		// The event clock restarts at zero, and each scheduling step below advances it, so the
		// rounds play strictly in sequence.
		mEventTime = 0;
		for (int round = 0; round < combatRounds; round++) {
			scheduleAttackParticle();
			schedulePlayerBuff();
			scheduleMagicAttacks(mPreMagicInfos.get(round), round);
			schedulePhysicalAttacks(mPlayerUnitInfos.get(round), true, round);
			scheduleMagicAttacks(mPostMagicInfos.get(round), round);
		}
		int finalDelay = mEventTime;
		// If events end at 12000 ms, the death is scheduled at 12000 and the finish event at
		// 16000, leaving 4000 ms for the death animation.
		if (needsDeathEvent && pendingDeathUnit != null) {
			scheduleUnitDeath(pendingDeathUnit, mEventTime);
			finalDelay = mEventTime + 4000;
		}
		queueEvent(new BattleFinishRunnable(this), finalDelay);
	}

	@Override
	public void beginBattle(boolean power) {
		WaitDialog.close();
		mIsPowerAttack = power;
		// The null checks guard battleDetails, but the lists that are processed come from
		// ebBattleComponents.
		if (localBattleResult != null
				&& localBattleResult.battleDetails != null
				&& localBattleResult.battleDetails.mBattleComponents != null) {
			processBattleComponents(localBattleResult.ebBattleComponents);
			// Zoom is sized only from the unit counts of the first round.
			setupZoom(mPlayerUnitInfos.get(0).size(), mRivalUnitInfos.get(0)
					.size());

			for (int i = 0; i < combatRounds; i++) {
				new PopulateMagicAndUnitInfoDatabaseTask(this, i)
						.execute();
			}
		}
	}

	@Override
	protected void scheduleMagicAttacks(List<BattleUnitEntry> magicInfo,
			int battleStep) {
		UnitDisplay lastUnit = null;
		int lastTypeId = 0;

		for (BattleUnitEntry magicAttack : magicInfo) {
			UnitDisplay targetUnit = getTargetUnit(magicAttack, battleStep);
			UnitDisplay magicAttacker = getSourceUnit(magicAttack);

			// Casts with no known attacker, casts that are not unit skills, and casts on an
			// already defeated target are logged and skipped without advancing the clock.
			if (magicAttacker == null || !magicAttack.isUnitSkill
					|| defeatedUnits.contains(targetUnit)) {
				ServerLog
						.error("PVP",
								String.format(
										"Invalid cast for bcSourceId = %d, isPlayer = %s, playerUnitNum = %d, rivalUnitNum = %d",
										magicAttack.component.mAttributeMap.mBcSourceId,
										String.valueOf(magicAttack.isAttacker),
										mPlayerUnitInfos.size(),
										mRivalUnitInfos.size()));
				continue;
			}

			// remember the unit on the id 0 side of this cast; its death may be
			// scheduled at the end of the battle
			if (magicAttack.component.mAttributeMap.mBcTargetId == 0) {
				pendingDeathUnit = targetUnit;
			} else if (magicAttack.component.mAttributeMap.mBcSourceId == 0) {
				pendingDeathUnit = magicAttacker;
			}

			// A repeat cast by the same attacker with the same type shows only the skill, with no
			// new attack and no time advance. For example, with A(type 3), A(type 3), B(type 5)
			// starting at 0: A plays at 0 and the clock moves to 2500, the second A plays at 2500,
			// and B plays at 2500 before the clock moves to 5000.
			if (magicAttacker.equals(lastUnit)
					&& lastTypeId == magicAttack.typeId) {
				scheduleUnitSkill(magicAttacker, targetUnit, magicAttack.skill,
						mEventTime);
			} else {
				lastTypeId = magicAttack.typeId;
				UnitSkill skill = magicAttack.skill;
				scheduleUnitSkill(magicAttacker, targetUnit, skill, mEventTime);
				scheduleMagicAttack(magicAttacker, targetUnit, skill,
						mEventTime, magicAttack.attack,
						magicAttack.highlighted,
						magicAttack.component.mAttributeMap.isKillingBlow);

				mEventTime += 2500;
				lastUnit = magicAttacker;
			}
		}
	}

	@Override
	protected void processBattleComponents(
			List<List<BattleComponent>> ebBattleComponents) {
		int nPlayerAttackerUnits = 0;
		int nPlayerDefenderUnits = 0;
		// Positions come only from the first round and are counted separately per side, from 0 up
		// to 9 units each. An attacker that arrives once the attacker side is full falls through
		// to the defender count.
		for (BattleComponent component : ebBattleComponents.get(0)) {
			if (component.isItem() || component.isEpicBoss()) {
				if (component.mAttributeMap.mIsAttacker
						&& nPlayerAttackerUnits < 9) {
					mBcIdToPosition.put(component.mBcId, nPlayerAttackerUnits);
					nPlayerAttackerUnits++;
				} else if (nPlayerDefenderUnits < 9) {
					mBcIdToPosition.put(component.mBcId, nPlayerDefenderUnits);
					nPlayerDefenderUnits++;
				}
			}
		}

		// Each round yields one sorted list of each kind and increments combatRounds, so
		// animateBattle and beginBattle can index every list by round number.
		for (List<BattleComponent> comboRound : ebBattleComponents) {
			List<BattleUnitEntry> preMagic = new ArrayList<BattleUnitEntry>();
			List<BattleUnitEntry> postMagic = new ArrayList<BattleUnitEntry>();
			List<BattleUnitEntry> playerUnits = new ArrayList<BattleUnitEntry>();
			List<BattleUnitEntry> rivalUnits = new ArrayList<BattleUnitEntry>();
			boolean hasPlayerCast = false;

			for (BattleComponent component : comboRound) {
				if (component.isItem() || component.isEpicBoss()) {
					if (component.mAttributeMap.mIsAttacker) {
						// A flag type is added for every attacker component in every round, not
						// once per unit.
						mPlayerUnitTypes.add(getFlagType(component));
						playerUnits.add(new BattleUnitEntry(component,
								mBcIdToPosition.get(component.mBcId)));
					} else {
						rivalUnits.add(new BattleUnitEntry(component,
								mBcIdToPosition.get(component.mBcId)));
					}
				} else if (component.isUnitSkill()) {
					// Casts take the position of their source component, which must have been
					// mapped from the first round.
					int position = mBcIdToPosition
							.get(component.mAttributeMap.mBcSourceId);
					if (component.isPreCast()) {
						preMagic.add(new BattleUnitEntry(component, position));
					} else {
						postMagic.add(new BattleUnitEntry(component, position));
						if (component.mAttributeMap.mBcSourceId == 0
								&& !hasPlayerCast) {
							hasPlayerCast = true;
						}
					}
				}
			}
			// without a post cast from source id 0 in a round, a death event
			// is scheduled when the animation finishes
			if (!hasPlayerCast) {
				needsDeathEvent = true;
			}
			Collections.sort(preMagic);
			mPreMagicInfos.add(preMagic);
			Collections.sort(postMagic);
			mPostMagicInfos.add(postMagic);
			Collections.sort(playerUnits);
			mPlayerUnitInfos.add(playerUnits);
			Collections.sort(rivalUnits);
			mRivalUnitInfos.add(rivalUnits);
			combatRounds++;
		}

	}
}
