/*
 * Summarizes an attack as four values derived from the base and total damage. The values come out
 * either as a JSON string through ParamsMap or as a map of strings.
 */
package jp.talveren.rpgplus.data.json;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the player's base attack value, and the player's actual attack value for sending to the server.
 */
public class DamageSummaryParams {
    /**
     * Reused by every toJsonString call and cleared at its start, so keys from an earlier call
     * never linger.
     */
    private final ParamsMap params = new ParamsMap();

    public int baseDamage;
    public int totalDamage;

    public DamageSummaryParams() { }

    public DamageSummaryParams(int baseDamage, int totalDamage) {
        this.baseDamage = baseDamage;
        this.totalDamage = totalDamage;
    }

    public String toJsonString() {
        params.clear();
        params.put("player_actual_attack", totalDamage);
        params.put("player_base_attack", baseDamage);
        params.put("player_actual_debuff_attack", 0);
        // Buff is the difference between the two: a total of 120 with a base of 100 gives 20, and
        // a total below the base gives a negative buff. Debuff is always 0.
        params.put("player_actual_buff_attack", totalDamage - baseDamage);

        return params.toJsonString();
    }

    /**
     * Uses the same four keys as toJsonString, with the values as decimal strings in a new HashMap
     * on each call.
     */
    public Map<String, String> toStringMap() {
        Map<String, String> map = new HashMap<String, String>();

        map.put("player_actual_attack", Integer.toString(totalDamage));
        map.put("player_base_attack", Integer.toString(baseDamage));
        map.put("player_actual_debuff_attack", "0");
        map.put("player_actual_buff_attack", Integer.toString(totalDamage - baseDamage));

        return map;
    }
}
