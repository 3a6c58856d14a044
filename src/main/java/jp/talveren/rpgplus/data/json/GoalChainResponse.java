/*
 * Holds a goal chain response's chain id, start date and duration. They are parsed from a JSON
 * node by key and written back as a flat object under the same three keys.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GoalChainResponse implements CommandData {
    
	private static final long serialVersionUID = -7664526232792031368L;
    
    public int mChainId;
    public String mStartDate;
    public int mDurationHours;
    /**
     * Never filled from JSON: the node constructor sets it to null, and addToJsonGenerator does
     * not write it. It can only be set by assigning the public field.
     */
    public ClientActiveGoal mGoal;

    public GoalChainResponse() {
        super();
    }

    public GoalChainResponse(JsonNode node) {
        mChainId = JsonMarshallingUtil.getInt("chain_id", node);
        mStartDate = JsonMarshallingUtil.getString("start_date", node);
        mDurationHours = JsonMarshallingUtil.getInt("duration_hours", node);
        mGoal = null;
    }

    /**
     * Only the three scalar fields are written. Errors are printed and swallowed, so the caller
     * gets no failure signal.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            {
                jsonGenerator.writeNumberField("chain_id", mChainId);
                jsonGenerator.writeStringField("start_date", mStartDate);
                jsonGenerator.writeNumberField("duration_hours", mDurationHours);
            }
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
