/*
 * Holds the lockbox event found under current_player_lockbox_event in a cooldown-reset response.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.lockbox.LockboxPlayerEvent;

public class ResetLockboxCooldownResult implements CommandData {

    public LockboxPlayerEvent mPlayerLockboxEvent;

    public ResetLockboxCooldownResult() {
        // Do nothing
    }

    public ResetLockboxCooldownResult(JsonNode json) {
        // The event stays null when the key is missing or holds JSON null, so readers must check
        // mPlayerLockboxEvent before using it.
        if (json.has("current_player_lockbox_event") && !json.get("current_player_lockbox_event").isNull()) {
            mPlayerLockboxEvent = new LockboxPlayerEvent(json.get("current_player_lockbox_event"));
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {

    }

}
