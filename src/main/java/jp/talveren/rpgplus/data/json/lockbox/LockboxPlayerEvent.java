/*
 * Records, for one player and one lockbox event, the time after which that player's lockbox can be
 * unlocked. The JsonNode constructor reads that time with JsonMarshallingUtil.getDate along with
 * the event and player ids. addToJsonGenerator writes the same three keys, turning the date back
 * into a string through RPGPlusApplication.time().
 */
package jp.talveren.rpgplus.data.json.lockbox;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class LockboxPlayerEvent implements CommandData {
    private static final long serialVersionUID = -1664246184841383983L;
    
    /**
     * The one field whose JSON form differs from its Java type: a Date here, but a formatted
     * string in the JSON.
     */
    public Date mTimeLockboxUnlockable;
    public int mEventId;
    public String mPlayerId;

    public LockboxPlayerEvent() {
    }
    
    public LockboxPlayerEvent(JsonNode node) {
        mTimeLockboxUnlockable = JsonMarshallingUtil.getDate("time_lockbox_unlockable", node);
        mEventId = JsonMarshallingUtil.getInt("event_id", node);
        mPlayerId = JsonMarshallingUtil.getString("player_id", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            // The date is written in the server's form, which getDate reads back; a null date is
            // written as JSON null.
            jsonGenerator.writeStringField("time_lockbox_unlockable", mTimeLockboxUnlockable == null ? null
                    : RPGPlusApplication.time().formatDate(mTimeLockboxUnlockable));
            jsonGenerator.writeNumberField("event_id", mEventId);
            // The player id is a string and is written unchanged; a failure in any of these writes
            // is printed and not rethrown.
            jsonGenerator.writeStringField("player_id", mPlayerId);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }

}
