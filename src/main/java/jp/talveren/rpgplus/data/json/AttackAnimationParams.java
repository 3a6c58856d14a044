/*
 * Request body naming a defender and whether the attack is a power attack, written as one JSON
 * object.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;

public class AttackAnimationParams implements CommandData {
    private static final long         serialVersionUID = -2106829002787456760L;

    /**
     * Sent under the key defender_id, not player_id.
     */
    private final String              mPlayerId;
    private final boolean             mIsPowerAttack;

    /**
     * Both values are final, so each instance describes one fixed request.
     */
    public AttackAnimationParams(String playerId, boolean isPowerAttack) {
        mPlayerId = playerId;
        mIsPowerAttack = isPowerAttack;
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeStringField("defender_id", mPlayerId);
            // The area id and both item group ids are always the literal 1; only the defender id
            // and the power-attack flag come from the constructor.
            jsonGenerator.writeNumberField("area_id", 1);
            jsonGenerator.writeNumberField("attacker_item_group_id", 1);
            jsonGenerator.writeNumberField("defender_item_group_id", 1);
            jsonGenerator.writeBooleanField("is_power_attack", mIsPowerAttack);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
