/*
 * Converts a battle-list reply between a Jackson JsonNode tree and public fields, and writes those
 * fields back through a JsonGenerator. The JSON constructor takes the opponents and three scalars
 * from inside the "battle_list" node and builds one BattleListServicePlayer per array element.
 * addToJsonGenerator hands each opponent to that player's own addToJsonGenerator. mTime is neither
 * read nor written by either path.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

/**
 * Server battle-list payload. Parsing reads everything from the nested "battle_list" object, and
 * addToJsonGenerator writes the same nesting, so its output is read back by this constructor.
 */
public class BattleListResponse implements CommandData {
    private static final long serialVersionUID = -4827823288308846925L;
    public String mExplicitType;
    public int mStreakCount;
    public Date mTime;
    public String mStreakTime;
    public ArrayList<BattleListServicePlayer> mBattleListOpponents;

    public BattleListResponse() {
    }

    public BattleListResponse(JsonNode json) {
        JsonNode battleListNode;
        if (json.has("battle_list")) {
            battleListNode = json.get("battle_list");
            // has() is also true when "opponents" holds JSON null. Jackson then returns a NullNode
            // whose iterator is empty, so a null list written by addToJsonGenerator reads back as
            // an empty list, not null.
            if (battleListNode.has("opponents")) {
                JsonNode opponentsNode = battleListNode.get("opponents");
                if (opponentsNode != null) {
                    ArrayList<BattleListServicePlayer> oppList = new ArrayList<>();
                    Iterator<JsonNode> oppIterator = opponentsNode.iterator();
                    while (oppIterator.hasNext()) {
                        oppList.add(new BattleListServicePlayer(oppIterator.next()));
                    }
                    mBattleListOpponents = oppList;
                }
            } else {
                mBattleListOpponents = null;
            }
            // These three scalars are read from battleListNode, not from the outer json, matching
            // where addToJsonGenerator writes them.
            mExplicitType = JsonMarshallingUtil.getString("_explicitType", battleListNode);
            mStreakCount = JsonMarshallingUtil.getInt("streak_count", battleListNode);
            mStreakTime = JsonMarshallingUtil.getString("streak_time", battleListNode);
        } else {
            // Without a "battle_list" object no key is read at all, and mExplicitType is not
            // assigned, so it keeps its default null.
            mBattleListOpponents = null;
            mStreakCount = 0;
            mStreakTime = null;
        }
    }

    /**
     * The opponents array and the other three fields are written inside a nested "battle_list"
     * object. mTime is never written.
     */
    public void addToJsonGenerator(JsonGenerator gen) {
        // Any IOException is printed and swallowed, so the caller gets no signal and the output
        // can stop partway, with one or both objects left open.
        try {
            gen.writeStartObject();
            gen.writeObjectFieldStart("battle_list");
            gen.writeFieldName("opponents");
            if (mBattleListOpponents != null) {
                gen.writeStartArray();
                for (BattleListServicePlayer oppEntry : mBattleListOpponents) {
                    oppEntry.addToJsonGenerator(gen);
                }
                gen.writeEndArray();
            } else {
                gen.writeNull();
            }
            gen.writeStringField("_explicitType", mExplicitType);
            gen.writeNumberField("streak_count", mStreakCount);
            gen.writeStringField("streak_time", mStreakTime);
            gen.writeEndObject();
            gen.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
