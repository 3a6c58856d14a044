/*
 * Maps a JSON result holding a success flag and two arrays to fields and writes them back with the
 * same keys in the same order. Each neighbors element becomes a ClientPlayer and each requesters
 * element a Player. Each is built from one array element and written back through its own
 * addToJsonGenerator.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class MafiaAcceptResult implements CommandData {
    public boolean mSuccess;
    public ArrayList<ClientPlayer> mNeighbors;
    public ArrayList<Player> mRequesters;
    private static final long serialVersionUID = -2832387817938713470L;

    // empty default constructor
    public MafiaAcceptResult() {
    }

    public MafiaAcceptResult(JsonNode node) {
        mSuccess = JsonMarshallingUtil.getBoolean("success", node);
        // An absent key leaves the list null. A present key, even one holding JSON null, gives a
        // list, which is empty when there are no elements; requesters follows the same rule.
        if (node.has("neighbors")) {
            ArrayList<ClientPlayer> retList = new ArrayList<>(node.size());
            for (JsonNode node2 : node.get("neighbors")) {
                retList.add(new ClientPlayer(node2));
            }
            mNeighbors = retList;
        } else {
            mNeighbors = null;
        }
        if (node.has("requesters")) {
            ArrayList<Player> retList = new ArrayList<>(node.size());
            for (JsonNode node2 : node.get("requesters")) {
                retList.add(new Player(node2));
            }
            mRequesters = retList;
        } else {
            mRequesters = null;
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
                // A null list is written as an explicit JSON null. On a round trip the key is then
                // present, so the constructor turns it into an empty list instead of null.
                gen.writeNull();
            }
            gen.writeFieldName("requesters");
            if (mRequesters != null) {
                gen.writeStartArray();
                for (Player player : mRequesters) {
                    player.addToJsonGenerator(gen);
                }
                gen.writeEndArray();
            } else {
                gen.writeNull();
            }
            gen.writeEndObject();
        } catch (JsonGenerationException e) {
            // Errors are printed and not rethrown, so a failed write can leave the object unclosed
            // with no signal to the caller.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
