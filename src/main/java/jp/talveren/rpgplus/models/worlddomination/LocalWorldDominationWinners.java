package jp.talveren.rpgplus.models.worlddomination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationWinner;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationWinners;

/**
 * The world domination winners the player's guild has, and the won events whose reward the guild has still to
 * choose: the server's "decision_pending" maps such an event's id to the player who decides (the guild leader).
 */
public class LocalWorldDominationWinners {

    private final List<WorldDominationWinner> mWinners = new ArrayList<WorldDominationWinner>();
    private final Map<String, String> mPendingDecisions = new HashMap<String, String>();

    public LocalWorldDominationWinners(WorldDominationWinners winners) {
        if (winners.mWDEventWinners != null) {
            mWinners.addAll(winners.mWDEventWinners);
        }
        if (winners.mPendingDecisions != null) {
            mPendingDecisions.putAll(winners.mPendingDecisions);
        }
    }

    public List<WorldDominationWinner> getWinners() {
        return mWinners;
    }

    /**
     * Takes a winner the server returned (after the decision), in place of the one of the same event.
     */
    public void addWinner(WorldDominationWinner winner) {
        for (int i = 0; i < mWinners.size(); i++) {
            if (mWinners.get(i).mEventId == winner.mEventId) {
                mWinners.set(i, winner);
                return;
            }
        }
        mWinners.add(winner);
    }

    public void removePendingDecisionForEvent(WorldDominationWinner winner) {
        mPendingDecisions.remove(String.valueOf(winner.mEventId));
    }

    /**
     * The won events whose decision is the active player's.
     */
    public List<WorldDominationWinner> getPendingDecisionsForActivePlayer() {
        List<WorldDominationWinner> pending = new ArrayList<WorldDominationWinner>();
        String playerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
        for (WorldDominationWinner winner : mWinners) {
            String decider = mPendingDecisions.get(String.valueOf(winner.mEventId));
            if (decider != null && decider.equals(playerId)) {
                pending.add(winner);
            }
        }
        return pending;
    }

    /**
     * The event of the active player's first pending decision, or -1 when there is none.
     */
    public int getEventIdForPendingDecision() {
        List<WorldDominationWinner> pending = getPendingDecisionsForActivePlayer();
        return pending.isEmpty() ? -1 : pending.get(0).mEventId;
    }
}
