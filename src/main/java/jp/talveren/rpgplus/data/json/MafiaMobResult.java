/*
 * Maps a JSON result holding a success flag and a neighbors array to fields and back. Each
 * neighbors element becomes a ClientPlayer and is written back through its addToJsonGenerator.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class MafiaMobResult implements CommandData {
    public boolean mSuccess;
    public ArrayList<ClientPlayer> mNeighbors;
    private static final long serialVersionUID = -3866804966304557238L;

    // empty default constructor
    public MafiaMobResult() {
    }

    public MafiaMobResult(JsonNode node) {
        mSuccess = JsonMarshallingUtil.getBoolean("success", node);
        // An absent neighbors key leaves mNeighbors null. A present key, including one holding
        // JSON null, gives a list, which may be empty.
        if (node.has("neighbors")) {
            ArrayList<ClientPlayer> retList = new ArrayList<>(node.size());
            for (JsonNode node2 : node.get("neighbors")) {
                retList.add(new ClientPlayer(node2));
            }
            mNeighbors = retList;
        } else {
            mNeighbors = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        try {
            gen.writeStartObject();
            gen.writeBooleanField("success", mSuccess);
            gen.writeFieldName("neighbors");
            if (mNeighbors != null) {
                gen.writeStartArray();
                for (ClientPlayer clientPlayer : mNeighbors) {
                    clientPlayer.addToJsonGenerator(gen);
                }
                gen.writeEndArray();
            } else {
                // Writing null here means a round trip yields an empty list rather than null,
                // because the key is then present.
                gen.writeNull();
            }
            gen.writeEndObject();
        } catch (JsonGenerationException e) {
            // Errors are printed and swallowed, leaving possibly partial output.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
