/*
 * Maps a JSON result with is_blocked, posts, player and success keys to fields and writes them
 * back in the same key order. Each posts element is built by and written through PlayerWall, and
 * the player object through Player.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerWall;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class LoadWallResult implements CommandData {
    public boolean mIsBlocked;
    public ArrayList<PlayerWall> mPosts;
    public Player mPlayer;
    private static final long serialVersionUID = -5432185402155500163L;
    public boolean mSuccess;

    // empty default constructor
    public LoadWallResult() {
    }

    public LoadWallResult(JsonNode node) {
        mIsBlocked = JsonMarshallingUtil.getBoolean("is_blocked", node);
        // An absent posts key leaves mPosts null. A present key, including one holding JSON null,
        // gives a list, which may be empty.
        if (node.has("posts")) {
            ArrayList<PlayerWall> retList = new ArrayList<>(node.size());
            for (JsonNode node2 : node.get("posts")) {
                retList.add(new PlayerWall(node2));
            }
            mPosts = retList;
        } else {
            mPosts = null;
        }
        // node.get returns null when player is absent, and the Player constructor then receives
        // that null.
        mPlayer = new Player(node.get("player"));
        mSuccess = JsonMarshallingUtil.getBoolean("success", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        try {
            gen.writeStartObject();
            gen.writeBooleanField("is_blocked", mIsBlocked);
            gen.writeFieldName("posts");
            if (mPosts != null) {
                gen.writeStartArray();
                for (PlayerWall playerWall : mPosts) {
                    playerWall.addToJsonGenerator(gen);
                }
                gen.writeEndArray();
            } else {
                gen.writeNull();
            }
            gen.writeFieldName("player");
            // There is no null check here, so mPlayer must be set before writing; the default
            // constructor leaves it null.
            mPlayer.addToJsonGenerator(gen);
            gen.writeBooleanField("success", mSuccess);
            gen.writeEndObject();
        } catch (JsonGenerationException e) {
            // Errors are printed and swallowed, so a failed write leaves partial output with no
            // signal to the caller.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
