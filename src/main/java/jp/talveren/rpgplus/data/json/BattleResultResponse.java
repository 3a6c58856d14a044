/*
 * Maps a battle-result reply between a Jackson tree and JSON output. The JsonNode constructor
 * reads the success, result, is_fightable and popup keys, and addToJsonGenerator writes the same
 * four keys back as one object, handing the nested result to BattleResult.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class BattleResultResponse implements CommandData {

    private static final long serialVersionUID = 2428050585532502230L;

    public boolean            mSuccess;
    public BattleResult       mBattleResult;
    public boolean            mIsFightable;
    public int                mPopup;

    public BattleResultResponse() {
    }

    public BattleResultResponse(JsonNode node) {
        mSuccess = JsonMarshallingUtil.getBoolean("success", node);
        // A missing "result" key leaves mBattleResult null, and addToJsonGenerator then writes it
        // as an explicit JSON null under the same key.
        if (node.has("result")) {
            mBattleResult = new BattleResult(node.get("result"));
        }
        else {
            mBattleResult = null;
        }
        mIsFightable = JsonMarshallingUtil.getBoolean("is_fightable", node);
        mPopup = JsonMarshallingUtil.getInt("popup", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        // Generation errors are printed and not rethrown, so a caller sees no exception and the
        // generator may hold a partly written object.
        try {
            gen.writeStartObject();
            gen.writeBooleanField("success", this.mSuccess);
            gen.writeFieldName("result");
            if (this.mBattleResult != null) {
                this.mBattleResult.addToJsonGenerator(gen);
            }
            else {
                gen.writeNull();
            }
            gen.writeBooleanField("is_fightable", this.mIsFightable);
            gen.writeNumberField("popup", this.mPopup);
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
