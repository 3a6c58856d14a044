/*
 * Holds the rewards tied to one leaderboard rank of a lockbox event. The JsonNode constructor
 * builds one LeaderboardReward per element of the "leaderboard_rewards" array and reads the rank
 * and event id. addToJsonGenerator writes the same three keys and passes each list element to that
 * reward's own addToJsonGenerator, so each element is written in the same shape as this class's
 * own JSON output.
 */
package jp.talveren.rpgplus.data.json.lockbox;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class LockboxEventLeaderboardRewards implements CommandData {

    private static final long serialVersionUID = -5826009035355401615L;
    
    public int mLeaderboardRank;
    public int mEventId;
    public ArrayList<LeaderboardReward> mLeaderboardRewards;

    public LockboxEventLeaderboardRewards() {
    }
    
    public LockboxEventLeaderboardRewards(JsonNode node) {
        // An absent key gives a null list, while a present but empty array gives an empty list,
        // and the writer keeps that difference by emitting JSON null or [] for the field.
        if (node.has("leaderboard_rewards")) {
            ArrayList<LeaderboardReward> leaderboardRewards = new ArrayList<LeaderboardReward>(node.size());
            JsonNode leaderboardRewardsNode = node.get("leaderboard_rewards");
            for (JsonNode rew : leaderboardRewardsNode) {
                leaderboardRewards.add(new LeaderboardReward(rew));
            }
            mLeaderboardRewards = leaderboardRewards;
        } else {
            mLeaderboardRewards = null;
        }
        // The rank and event id are looked up by key, so reading them after the list does not
        // depend on their position in the JSON.
        mLeaderboardRank = JsonMarshallingUtil.getInt("leaderboard_rank", node);
        mEventId = JsonMarshallingUtil.getInt("event_id", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            
            // Exactly one value must follow this field name, so both branches below write either a
            // whole array or a single null.
            jsonGenerator.writeFieldName("leaderboard_rewards");
            if (mLeaderboardRewards != null) {
                jsonGenerator.writeStartArray();
                for (LeaderboardReward rew : mLeaderboardRewards) {
                    rew.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }

            jsonGenerator.writeNumberField("leaderboard_rank", mLeaderboardRank);
            jsonGenerator.writeNumberField("event_id", mEventId);
            
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }

}
