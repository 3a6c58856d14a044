/*
 * Carries a player's public profile (name, class, level, cache keys, id, invite code and type
 * marker). It is built either by copying from a Player or by reading a JsonNode, and is written
 * out as JSON fields. Unlike the other records here, addToJsonGenerator emits bare fields with no
 * start-object or end-object call. The caller must therefore open an object on the generator first
 * and close it afterwards.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class ClientPlayer implements CommandData {

    private static final long serialVersionUID = -2724488105388892126L;

    public String             mUsername;
    public int                mCharacterClassId;
    public int                mLevel;
    public String             mImageBaseCacheKey;
    public String             mOutfitBaseCacheKey;
    public String             mId;
    public String             mInviteCode;
    public String             mExplicittype;
    
    /**
     * Copies eight fields one by one. The source field is spelled mExplicitType, while the target
     * keeps the spelling mExplicittype. Strings are shared by reference, which is harmless because
     * String is immutable. player must not be null.
     */
    public static ClientPlayer fromPlayer(Player player)
    {
        ClientPlayer clientPlayer = new ClientPlayer();
        clientPlayer.mUsername = player.mUsername;
        clientPlayer.mCharacterClassId = player.mCharacterClassId;
        clientPlayer.mLevel = player.mLevel;
        clientPlayer.mImageBaseCacheKey = player.mImageBaseCacheKey;
        clientPlayer.mOutfitBaseCacheKey = player.mOutfitBaseCacheKey;
        clientPlayer.mId = player.mId;
        clientPlayer.mInviteCode = player.mInviteCode;
        clientPlayer.mExplicittype = player.mExplicitType;
        return clientPlayer;
    }

    public ClientPlayer() {

    }

    public ClientPlayer(JsonNode node) {
        mUsername = JsonMarshallingUtil.getString("username", node);
        mCharacterClassId = JsonMarshallingUtil.getInt("character_class_id", node);
        mLevel = JsonMarshallingUtil.getInt("level", node);
        mImageBaseCacheKey = JsonMarshallingUtil.getString("image_base_cache_key", node);
        mOutfitBaseCacheKey = JsonMarshallingUtil.getString("outfit_base_cache_key", node);
        mId = JsonMarshallingUtil.getString("id", node);
        mInviteCode = JsonMarshallingUtil.getString("invite_code", node);
        // The key "_explicitType", with its leading underscore, maps to mExplicittype here and in
        // addToJsonGenerator.
        mExplicittype = JsonMarshallingUtil.getString("_explicitType", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            // No writeStartObject precedes this line, so these fields land inside whatever object
            // the caller has open. Calling this at the top level or inside an array makes Jackson
            // throw a JsonGenerationException, which the catch below only prints.
            jsonGenerator.writeStringField("username", mUsername);
            jsonGenerator.writeNumberField("character_class_id", mCharacterClassId);
            jsonGenerator.writeNumberField("level", mLevel);
            jsonGenerator.writeStringField("image_base_cache_key", mImageBaseCacheKey);
            jsonGenerator.writeStringField("outfit_base_cache_key", mOutfitBaseCacheKey);
            jsonGenerator.writeStringField("id", mId);
            jsonGenerator.writeStringField("invite_code", mInviteCode);
            jsonGenerator.writeStringField("_explicitType", mExplicittype);
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
