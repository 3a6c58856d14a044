/*
 * Holds one opponent entry of the battle list, built either from explicit values or from a
 * JsonNode, and writes itself back as a flat JSON object. The JSON constructor reads every key by
 * name through JsonMarshallingUtil except "item_ids", which it walks element by element.
 * BattleListResponse calls the JsonNode constructor and addToJsonGenerator once for each element
 * of its opponents array.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class BattleListServicePlayer implements CommandData {
    private static final long serialVersionUID = 9118342578272229811L;
    public int mAttack;
    public String mBaseCacheKey;
    public int mDefense;
    public String mGroupId;
    public String mId;
    public List<Integer> mItemIds;
    public int mLevel;
    public String mName;
    public String mPlayerId;
    public int mGuildId;
    public String mGuildName;
    public int mGuildBaseCacheKey;

    /**
     * The given list reference is stored as it is, so later changes by the caller show through in
     * mItemIds. A null list is kept and later written as JSON null.
     */
    public BattleListServicePlayer(int attack, String baseCacheKey, int defense, String groupId, int guildBaseCacheKey, int guildId, String guildName, String id, List<Integer> itemIds, int level, String name, String playerId) {
        this.mAttack = attack;
        this.mBaseCacheKey = baseCacheKey;
        this.mDefense = defense;
        this.mGroupId = groupId;
        this.mGuildBaseCacheKey = guildBaseCacheKey;
        this.mGuildId = guildId;
        this.mGuildName = guildName;
        this.mId = id;
        this.mItemIds = itemIds;
        this.mLevel = level;
        this.mName = name;
        this.mPlayerId = playerId;
    }

    public BattleListServicePlayer(JsonNode json) {
        mAttack = JsonMarshallingUtil.getInt("attack", json);
        mBaseCacheKey = JsonMarshallingUtil.getString("base_cache_key", json);
        mDefense = JsonMarshallingUtil.getInt("defense", json);
        mGroupId = JsonMarshallingUtil.getString("group_id", json);
        mGuildBaseCacheKey = JsonMarshallingUtil.getInt("guild_base_cache_key", json);
        mGuildId = JsonMarshallingUtil.getInt("guild_id", json);
        mGuildName = JsonMarshallingUtil.getString("guild_name", json);
        mId = JsonMarshallingUtil.getString("id", json);
        // The list is always created, so a player built from JSON never has a null mItemIds; with
        // no "item_ids" key it stays empty.
        mItemIds = new ArrayList<>();
        if (json.has("item_ids")) {
            // Each element goes through asInt, which yields 0 for values Jackson cannot read as an
            // int, so a non-numeric element adds 0. A present but null "item_ids" iterates as
            // empty, so a null list written below reads back as an empty list.
            for (JsonNode itemNode : json.get("item_ids")) {
                mItemIds.add(itemNode.asInt());
            }
        }
        mLevel = JsonMarshallingUtil.getInt("level", json);
        mName = JsonMarshallingUtil.getString("name", json);
        mPlayerId = JsonMarshallingUtil.getString("player_id", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        // Exceptions from the generator are printed and swallowed, which can leave this object
        // unclosed inside the caller's array.
        try {
            gen.writeStartObject();
            gen.writeNumberField("attack", mAttack);
            gen.writeStringField("base_cache_key", mBaseCacheKey);
            gen.writeNumberField("defense", mDefense);
            // "id" is written before "group_id", the reverse of the constructor's reads. This is
            // harmless because the constructor looks up each key by name, not by position.
            gen.writeStringField("id", mId);
            gen.writeStringField("group_id", mGroupId);
            // These three guild keys match the "guild_*" keys the constructor reads.
            gen.writeNumberField("guild_base_cache_key", mGuildBaseCacheKey);
            gen.writeNumberField("guild_id", mGuildId);
            gen.writeStringField("guild_name", mGuildName);
            gen.writeFieldName("item_ids");
            if (mItemIds != null) {
                gen.writeStartArray();
                for (int itemEntry : mItemIds) {
                    gen.writeNumber(itemEntry);
                }
                gen.writeEndArray();
            } else {
                gen.writeNull();
            }
            gen.writeNumberField("level", mLevel);
            gen.writeStringField("name", mName);
            gen.writeStringField("player_id", mPlayerId);
            gen.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
