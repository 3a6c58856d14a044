/*
 * Parses the reward part of a battle result: exp, money and token counts, two lists of Loot and
 * one optional Loot, all filled in the constructor.
 */
package jp.talveren.rpgplus.data.json.epicboss;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.Loot;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class EpicBossReward implements CommandData {
    public int money;
    public int exp;
    public int token;
    public List<Loot> guaranteedLoot;
    public List<Loot> tierLoot;
    public Loot randomLoot;

    public EpicBossReward(JsonNode json) {
        super();
        this.exp = JsonMarshallingUtil.getInt("exp", json);
        this.money = JsonMarshallingUtil.getInt("money", json);
        this.token = JsonMarshallingUtil.getInt("token", json);
        // Each element of the guaranteed_loot array becomes one Loot in the same order; a missing
        // key gives an empty list, and tier_loot below follows the same rule.
        if (json.has("guaranteed_loot")) {
            List<Loot> loot = new ArrayList<Loot>(json.size());
            for (JsonNode keyNode : json.get("guaranteed_loot")) {
                loot.add(new Loot(keyNode));
            }
            this.guaranteedLoot = loot;
        } else
            this.guaranteedLoot = new ArrayList<Loot>();

        if (json.has("tier_loot")) {
            List<Loot> loot = new ArrayList<Loot>(json.size());
            for (JsonNode keyNode : json.get("tier_loot")) {
                loot.add(new Loot(keyNode));
            }
            this.tierLoot = loot;
        } else
            this.tierLoot = new ArrayList<Loot>();

        // Unlike the two lists, randomLoot is left null when random_loot is absent, so callers
        // must check it before use.
        if (json.has("random_loot")) {
            this.randomLoot = new Loot(json.get("random_loot"));
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jgen) {
    }
}
