/*
 * Wraps the outcome of collecting from a building: a nested CollectResult read from the "result"
 * key plus a success flag, written back as an object with the same two keys.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class BuildingCollectResult implements CommandData {
    private static final long serialVersionUID = -5893578872640612974L;

    public CollectResult      mResult;
    public boolean            mSuccess;

    public BuildingCollectResult() {
    }

    public BuildingCollectResult(JsonNode node) {
        // The nested node is passed as found, so a missing "result" key hands CollectResult a null
        // node.
        mResult = new CollectResult(node.get("result"));
        mSuccess = JsonMarshallingUtil.getBoolean("success", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        try {
            gen.writeStartObject();
            gen.writeFieldName("result");
            // Needs mResult to be set, as the JsonNode constructor does; after the no-argument
            // constructor it is null, and this call throws NullPointerException.
            this.mResult.addToJsonGenerator(gen);
            gen.writeBooleanField("success", this.mSuccess);
            gen.writeEndObject();
        }
        catch (JsonGenerationException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

}
