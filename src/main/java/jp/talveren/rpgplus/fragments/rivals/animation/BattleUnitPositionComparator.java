/*
 * Orders battle entries by the y of their layout slot, larger y first, so sprites are added to the
 * unit layer in that order.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

import android.graphics.PointF;

import java.util.Comparator;

import unnamed.BattleUnitEntry;

public final class BattleUnitPositionComparator implements Comparator
{
    BattleUnitPositionComparator()
    {
    }

    @Override
    public final int compare(Object left, Object right)
    {
        BattleUnitEntry leftInfo = (BattleUnitEntry)left;
        BattleUnitEntry rightInfo = (BattleUnitEntry)right;
        // Player-side positions serve both sides, since mirroring flips only x and leaves y
        // unchanged.
        PointF leftPoint = BattleScene.getUnitPosition(leftInfo.index, true);
        PointF rightPoint = BattleScene.getUnitPosition(rightInfo.index, true);
        // Example in the large layout: slot 1 has y -130 and slot 3 has y -195, giving -65, so
        // slot 1 sorts first.
        return (int)(rightPoint.y - leftPoint.y);
    }
}
