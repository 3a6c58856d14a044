/*
 * Carries the cost and target of a game data change: five integers and a target type string. They
 * are read from a JSON node by key, or set directly after the no-argument constructor, and written
 * back as one flat object under the same keys.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GameDataChange implements CommandData
{
    private static final long serialVersionUID = 5306407471264278917L;

    public int mFightCurrencyCost;
    public String mTargetType;
    public int mTargetId;
    public int mSoftCurrencyCost;
    public int mHardCurrencyCost;
    public int mInStore;

    public GameDataChange()
    {
        super();
    }

    public GameDataChange(JsonNode node)
    {
        mFightCurrencyCost = JsonMarshallingUtil.getInt("fight_currency_cost", node);
        // target_type is the only string field and the rest are read as integers. The getter
        // chosen for each key here must match the writeStringField or writeNumberField call used
        // for it below.
        mTargetType = JsonMarshallingUtil.getString("target_type", node);
        mTargetId = JsonMarshallingUtil.getInt("target_id", node);
        mSoftCurrencyCost = JsonMarshallingUtil.getInt("soft_currency_cost", node);
        mHardCurrencyCost = JsonMarshallingUtil.getInt("hard_currency_cost", node);
        mInStore = JsonMarshallingUtil.getInt("in_store", node);
    }

    /**
     * Keys are written in the same order the constructor reads them. Generation and IO errors are
     * printed and swallowed, so the caller cannot tell whether the object was finished.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator)
    {
        try
        {
            jsonGenerator.writeStartObject();
            {
                jsonGenerator.writeNumberField("fight_currency_cost", mFightCurrencyCost);
                jsonGenerator.writeStringField("target_type", mTargetType);
                jsonGenerator.writeNumberField("target_id", mTargetId);
                jsonGenerator.writeNumberField("soft_currency_cost", mSoftCurrencyCost);
                jsonGenerator.writeNumberField("hard_currency_cost", mHardCurrencyCost);
                jsonGenerator.writeNumberField("in_store", mInStore);
            }
            jsonGenerator.writeEndObject();
        }
        catch (JsonGenerationException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
