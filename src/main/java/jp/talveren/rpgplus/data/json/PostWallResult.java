/*
 * Wraps the result of posting to a wall: a nested PlayerWall under "post" and a success flag. It
 * is read from a JsonNode and written back as one JSON object.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.PlayerWall;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PostWallResult implements CommandData {

    private static final long serialVersionUID = 2807678676992532672L;

    public PlayerWall mPost;
    public boolean mSuccess;

    public PostWallResult() {
        // Do nothing
    }

    public PostWallResult(JsonNode json) {
        mPost = new PlayerWall(json.get("post"));
        mSuccess = JsonMarshallingUtil.getBoolean("success", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            {
                // The field name comes first and PlayerWall then writes its own object as the
                // value. mPost must be non-null here because it is dereferenced without a check.
                jsonGenerator.writeFieldName("post");
                mPost.addToJsonGenerator(jsonGenerator);
                jsonGenerator.writeBooleanField("success", mSuccess);
            }
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
