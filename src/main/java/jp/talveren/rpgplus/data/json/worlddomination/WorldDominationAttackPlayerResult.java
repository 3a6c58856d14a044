/*
 * Reads a player-attack reply: the battle result under "result" and the war updates under
 * "gvg_war_updates", each built only when its key is present and otherwise left null.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;

public class WorldDominationAttackPlayerResult implements CommandData {
    private static final long serialVersionUID = 4257915326828263649L;
    public WorldDominationBattleResult mBattleResult;
    public WorldDominationGVGWarDetails mWarDetails;

    /**
     * Leaves both fields null, the same state as parsing an object with neither key.
     */
    public WorldDominationAttackPlayerResult() {
    }

    public WorldDominationAttackPlayerResult(JsonNode node) {
        if (node.has("result")) {
            mBattleResult = new WorldDominationBattleResult(node.get("result"));
        }
        if (node.has("gvg_war_updates")) {
            mWarDetails = new WorldDominationGVGWarDetails(node.get("gvg_war_updates"));
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
    }

}
