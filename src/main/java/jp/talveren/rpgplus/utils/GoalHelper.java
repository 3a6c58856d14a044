/*
 * Works out a goal's timing from its start-date string and its hour count, then decides whether
 * the goal or its whole chain has run out. Both the parsed start time and the current time come
 * from the application's time service, so expiry follows that clock and not the device clock.
 */
package jp.talveren.rpgplus.utils;

import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.goal.LocalGoalChain;

public class GoalHelper {
    public static Date getGoalStartDate( Goal goal ) {
        return RPGPlusApplication.time().parseDate( goal.mStartDate );
    }

    public static long getGoalStartDateMs( Goal goal ) {
        return getGoalStartDate( goal ).getTime();
    }

    public static long getGoalDurationMs( Goal goal ) {
        // The cast to long comes before the multiply, which stops large hour counts from
        // overflowing int. For example, 2 hours gives 7,200,000 ms.
        return ( (long) goal.mDurationHours * 3600 * 1000 );
    }

    public static long getGoalExpireMs( Goal goal ) {
        return getGoalStartDateMs( goal ) + getGoalDurationMs( goal );
    }

    public static boolean hasGoalExpired( Goal goal ) {
        // A duration of zero or less means the goal never counts as expired.
        return goal.mDurationHours > 0
                && getGoalExpireMs( goal ) < RPGPlusApplication.time().getCurrentTimeInMillis();
    }

    public static boolean hasGoalChainExpired( Goal goal ) {
        boolean expired = false;
        LocalGoalChain localGoalChain = RPGPlusApplication.gameModel().mGoalChains.get( goal.mGoalChainId );
        // If no chain is stored for the goal's chain id, the result is false. The chain is expired
        // either when this goal is the chain's end goal and is flagged expired, or when the
        // chain's own start plus its hours is already past.
        if ( localGoalChain != null ) {
            if ( localGoalChain.mEndGoalId == goal.mGoalId && goal.mIsExpired ) {
                expired = true;
            } else {
                expired = RPGPlusApplication.time().parseDate( localGoalChain.mStartDate ).getTime()
                        + ( ( (long) localGoalChain.mDurationHours ) * 3600 * 1000 ) < RPGPlusApplication.time()
                        .getCurrentTimeInMillis();
            }
        }
        return expired;
    }
}
