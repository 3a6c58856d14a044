/*
 * Decides whether a unit skill should be shown, based on whether it targets an epic boss and
 * whether the item is the rival of a running epic boss event.
 */
package jp.talveren.rpgplus.utils;

import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;

/**
 * ユニットのスキル関連を扱うユーティリティクラス
 * 
 */
public class UnitSkillUtil {
    /**
     * 表示すべきスキルなのかをチェックします.
     * 
     * @param activeEvent
     * @param item
     * @param unitSkill
     * @return
     */
    public static boolean isDisplayableSkill(final ActiveEpicBossEvent activeEvent, final Item item, final UnitSkill unitSkill) {
        boolean includeEpicBossEvent = unitSkill.mTargetSelection != null && unitSkill.mTargetSelection.contains("EpicBoss");

        // Inverts the result for the active event's rival item: there an EpicBoss skill is shown,
        // and any other skill is hidden.
        if (activeEvent != null && activeEvent.isEventActive()) {
            if (activeEvent.getRival().mItem.mId == item.mId) {
                includeEpicBossEvent = !includeEpicBossEvent;
            }
        }

        // With no active event, a skill whose target selection contains "EpicBoss" is hidden and
        // all others are shown.
        return !includeEpicBossEvent;
    }
}
