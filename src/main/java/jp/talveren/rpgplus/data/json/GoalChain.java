/*
 * Represents a goal chain with its restart costs, timing, rank and an optional list of rewards,
 * parsed from a JSON node and written back out as one JSON object. The constructor reads the
 * scalar fields by key and builds a GoalReward for each element under rewards. addToJsonGenerator
 * writes the scalar fields, then passes each reward to that reward's own writer inside a JSON
 * array.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.controllers.communication.CommandQueue;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GoalChain implements CommandData
{
    private static final long serialVersionUID = -7664526232792031368L;
    @SuppressWarnings("unused")
    private static final String LOG_TAG = CommandQueue.class.getSimpleName();

    public int mId;
    public int mFrequency;
    public int mEndGoalId;
    public String mName;
    public String mFlavorText;
    public int mRestartSoftCurrencyCost;
    public int mRestartHardCurrencyCost;
    public int mRestartFightCurrencyCost;
    public String mStartDate;
    public int mDurationHours;
    public String mIcon;
    /**
     * Filled from current_rank and total_rank when parsing; addToJsonGenerator does not write
     * these two fields.
     */
    public int mCurrentRank;
    public int mTotalRank;
    /**
     * Null when the parsed node has no rewards key; otherwise a list with one GoalReward per
     * element, which may be empty.
     */
    public ArrayList<GoalReward> mRewards;

    public GoalChain()
    {
        super();
    }

    public GoalChain(JsonNode node)
    {
        mId = JsonMarshallingUtil.getInt("id", node);
        mFrequency = JsonMarshallingUtil.getInt("frequency", node);
        mEndGoalId = JsonMarshallingUtil.getInt("end_goal_id", node);
        mName = JsonMarshallingUtil.getString("name", node);
        mFlavorText = JsonMarshallingUtil.getString("flavor_text", node);
        mRestartSoftCurrencyCost = JsonMarshallingUtil.getInt("restart_soft_currency_cost", node);
        mRestartHardCurrencyCost = JsonMarshallingUtil.getInt("restart_hard_currency_cost", node);
        mRestartFightCurrencyCost = JsonMarshallingUtil.getInt("restart_fight_currency_cost", node);
        mStartDate = JsonMarshallingUtil.getString("start_date", node);
        mDurationHours = JsonMarshallingUtil.getInt("duration_hours", node);
        mIcon = JsonMarshallingUtil.getString("icon", node);
        mCurrentRank = JsonMarshallingUtil.getInt("current_rank", node);
        mTotalRank = JsonMarshallingUtil.getInt("total_rank", node);
        // has only checks that the key exists, so a present key always yields a list. An absent
        // key yields null, which the writer turns into an explicit rewards: null.
        if (node.has("rewards"))
        {
            ArrayList<GoalReward> tempList = new ArrayList<GoalReward>(node.size());
            // Each element of the rewards node is parsed by GoalReward's own JsonNode constructor,
            // in document order.
            for (JsonNode rewardNode : node.get("rewards"))
            {
                tempList.add(new GoalReward(rewardNode));
            }
            mRewards = tempList;
        }
        else
        {
            mRewards = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator)
    {
        try
        {
            // The write order differs from the constructor's read order, with start_date and
            // duration_hours placed ahead of the restart costs; the keys themselves are the same.
            jsonGenerator.writeStartObject();
            {
                jsonGenerator.writeNumberField("id", mId);
                jsonGenerator.writeNumberField("frequency", mFrequency);
                jsonGenerator.writeNumberField("end_goal_id", mEndGoalId);
                jsonGenerator.writeStringField("name", mName);
                jsonGenerator.writeStringField("flavor_text", mFlavorText);
                jsonGenerator.writeStringField("start_date", mStartDate);
                jsonGenerator.writeNumberField("duration_hours", mDurationHours);
                jsonGenerator.writeNumberField("restart_soft_currency_cost", mRestartSoftCurrencyCost);
                jsonGenerator.writeNumberField("restart_hard_currency_cost", mRestartHardCurrencyCost);
                jsonGenerator.writeNumberField("restart_fight_currency_cost", mRestartFightCurrencyCost);
                jsonGenerator.writeStringField("icon", mIcon);
                jsonGenerator.writeFieldName("rewards");
                // A null list writes rewards: null and an empty list writes []. A chain parsed
                // without rewards therefore serializes back with the key present but null.
                if (mRewards != null)
                {
                    jsonGenerator.writeStartArray();
                    {
                        for (GoalReward goalReward : mRewards)
                        {
                            // Each reward writes its own JSON value into the open array, so the
                            // array end must come after the loop.
                            goalReward.addToJsonGenerator(jsonGenerator);
                        }
                    }
                    jsonGenerator.writeEndArray();
                }
                else
                {
                    jsonGenerator.writeNull();
                }
            }
            jsonGenerator.writeEndObject();
        }
        catch (JsonGenerationException e)
        {
            // Errors are printed and the method returns normally, so the caller cannot tell
            // whether the output is partial.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

}
