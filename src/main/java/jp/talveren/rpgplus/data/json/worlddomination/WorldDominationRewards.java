/*
 * Turns the rewards array of a World Domination response into LeaderboardReward objects, one per
 * element, in received order.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;

public class WorldDominationRewards implements CommandData {

    private static final long serialVersionUID = -2226921734689435202L;

    public ArrayList<LeaderboardReward> mRewards;

    public WorldDominationRewards(JsonNode json) {

        // A missing rewards key leaves mRewards null, while a present but empty array gives an
        // empty list, so callers have to tell the two apart.
        if (json.has("rewards")) {
            ArrayList<LeaderboardReward> rewards = new ArrayList<LeaderboardReward>(json.size());
            for (JsonNode reward : json.get("rewards")) {
                rewards.add(new LeaderboardReward(reward));
            }
            mRewards = rewards;
        } else {
            mRewards = null;
        }

    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {

    }
}
