/*
 * Pairs the updated lockbox player event with the lockbox result, parsed from and written back to
 * a JSON object under current_player_lockbox_event and lockbox_result.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.lockbox.LockboxPlayerEvent;
import jp.talveren.rpgplus.data.json.lockbox.LockboxResult;

public class OpenLockboxResult implements CommandData {

    private static final long serialVersionUID = -1476072652733759585L;

    public LockboxPlayerEvent mUpdatedPlayerEvent;
    public LockboxResult mLockboxResult;

    public OpenLockboxResult() {
    }

    public OpenLockboxResult(JsonNode node) {
        // get() returns null for a missing key, and that null goes straight to each constructor.
        mUpdatedPlayerEvent = new LockboxPlayerEvent(node.get("current_player_lockbox_event"));
        mLockboxResult = new LockboxResult(node.get("lockbox_result"));
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {
        try {
            generator.writeStartObject();
            generator.writeFieldName("current_player_lockbox_event");
            // No null checks. After the no-arg constructor both fields are null, and the resulting
            // NullPointerException is not caught by the handlers below.
            mUpdatedPlayerEvent.addToJsonGenerator(generator);
            generator.writeFieldName("lockbox_result");
            mLockboxResult.addToJsonGenerator(generator);
            generator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
