/*
 * Reads a list of LeaderboardReward entries from a JSON node; it has no writing side.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;

public class WorldDominationRewards implements CommandData {
    private static final long serialVersionUID = -2226921734689435202L;
    public ArrayList<LeaderboardReward> mRewards;

    public WorldDominationRewards(JsonNode rootNode) {
        if (rootNode.has("rewards")) {
            JsonNode rewardsNode = rootNode.get("rewards");
            // The size only pre-sizes the list; the loop still adds one reward per element of the
            // rewards array.
            mRewards = new ArrayList<LeaderboardReward>(rootNode.size());

            for (JsonNode rewardNode : rewardsNode) {
                mRewards.add(new LeaderboardReward(rewardNode));
            }
        } else {
            // Null rather than empty, so callers must tell a missing key apart from an empty list.
            mRewards = null;
        }
    }

    /**
     * Writes nothing, so this object cannot be sent back out as JSON.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator generator) {
    }
}
