/*
 * Parses an epic boss battle result object into a success flag, a nested list of BattleComponent
 * entries, an optional EpicBossReward and an optional PlayerEpicBoss, all filled in the
 * constructor.
 */
package jp.talveren.rpgplus.data.json.epicboss;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.BattleComponent;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class EpicBossBattleResponse implements CommandData {
    public boolean success;
    public PlayerEpicBoss playerEpicBoss;
    public EpicBossReward reward;
    public List<List<BattleComponent>> battleResults;

    public EpicBossBattleResponse(JsonNode json) {
        super();
        success = JsonMarshallingUtil.getBoolean("success", json);

        // battle_result is read as an array of arrays: each inner array becomes one list and each
        // of its elements one BattleComponent, so [[a,b],[c]] gives two lists of sizes 2 and 1;
        // without the key the result is an empty list, not null.
        if (json.has("battle_result")) {
            List<List<BattleComponent>> battleResults = new ArrayList<List<BattleComponent>>(json.size());
            for (JsonNode roundArrayNode : json.get("battle_result")) {
                List<BattleComponent> roundData = new ArrayList<BattleComponent>(roundArrayNode.size());
                battleResults.add(roundData);
                for (JsonNode roundNode : roundArrayNode) {
                    roundData.add(new BattleComponent(roundNode));
                }
            }
            this.battleResults = battleResults;
        } else
            this.battleResults = new ArrayList<List<BattleComponent>>();

        // reward and player_epic_boss are left null when their keys are absent, so callers must
        // check both before use.
        if (json.has("reward"))
            this.reward = new EpicBossReward(json.get("reward"));

        this.success = JsonMarshallingUtil.getBoolean("success", json);
        if (json.has("player_epic_boss"))
            this.playerEpicBoss = new PlayerEpicBoss(json.get("player_epic_boss"));
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jgen) {
    }
}
