/*
 * Reads the outcome of the previous campaign: its event id from the nested previous_event object,
 * the winner, whether a reward was given, and the leaderboard reward list and rank found under
 * rewards.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationCampaignResult implements CommandData {
    public int mPreviousEventId;
    public WorldDominationWinner mWinner;
    public boolean mWasRewarded;
    public ArrayList<LeaderboardReward> mRewards;
    public int mRank;

    public WorldDominationCampaignResult(JsonNode node) {
        // The id is read from inside previous_event, not from the top-level node.
        mPreviousEventId = JsonMarshallingUtil.getInt("event_id", node.get("previous_event"));
        mWinner = new WorldDominationWinner(node.get("event_winner"));
        mWasRewarded = JsonMarshallingUtil.getBoolean("was_rewarded", node);
        // With no rewards key, mRewards stays null and mRank stays 0; the rank is read from the
        // rewards object, not from node.
        if (node.has("rewards")) {
            JsonNode rewardElement = node.get("rewards");
            if (rewardElement.has("leaderboard_rewards")) {
                JsonNode arrayNode = rewardElement.get("leaderboard_rewards");
                // The capacity is only a sizing hint; the list's length comes from the loop.
                ArrayList<LeaderboardReward> elements = new ArrayList<LeaderboardReward>(
                    rewardElement.size());
                for (JsonNode entry : arrayNode) {
                    elements.add(new LeaderboardReward(entry));
                }
                mRewards = elements;
            } else {
                mRewards = null;
            }
            mRank = JsonMarshallingUtil.getInt("leaderboard_rank", rewardElement);
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
    }
}
