/*
 * Bundles regeneration settings, an event message, three timestamps and a nested Newspaper into
 * one object read from a JSON node and written to a Jackson generator. Integers and the message
 * use JsonMarshallingUtil directly, timestamps go through getDate on reading and the application's
 * time formatter on writing, and the newspaper is delegated to Newspaper's own constructor and
 * addToJsonGenerator. Writing mirrors reading key for key, with the newspaper emitted as a nested
 * object in the middle of the outer one.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WidgetData implements CommandData {
    private static final long serialVersionUID = 6773101585170399660L;
    public int mStaminaRegenerationAmount;
    public String mEventMessage;
    public Date mTimeEventEnds;
    public Date mExpiryTime;
    public Date mCurrentTime;
    public Newspaper mNewspaper;
    public int mStaminaRegenerationTimeSecs;
    public int mEnergyRegenerationAmount;
    public int mEnergyRegenerationTimeSecs;

    public WidgetData(JsonNode rootNode) {
        mStaminaRegenerationAmount = JsonMarshallingUtil.getInt("stamina_regeneration_amount", rootNode);
        mEventMessage = JsonMarshallingUtil.getString("event_message", rootNode);
        mTimeEventEnds = JsonMarshallingUtil.getDate("time_event_ends", rootNode);
        mExpiryTime = JsonMarshallingUtil.getDate("expiry_time", rootNode);
        mCurrentTime = JsonMarshallingUtil.getDate("current_time", rootNode);
        // The child node under "newspaper" is passed as is, so the nested object is parsed
        // entirely by Newspaper rather than by JsonMarshallingUtil.
        mNewspaper = new Newspaper(rootNode.get("newspaper"));
        mStaminaRegenerationTimeSecs = JsonMarshallingUtil.getInt("stamina_regeneration_time_secs", rootNode);
        mEnergyRegenerationAmount = JsonMarshallingUtil.getInt("energy_regeneration_amount", rootNode);
        mEnergyRegenerationTimeSecs = JsonMarshallingUtil.getInt("energy_regeneration_time_secs", rootNode);
    }

    /**
     * Leaves the three dates and mNewspaper null, so mNewspaper must be assigned before
     * addToJsonGenerator is called.
     */
    public WidgetData() {
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator)  {
        try {
            generator.writeStartObject();
            generator.writeNumberField("stamina_regeneration_amount", mStaminaRegenerationAmount);
            generator.writeStringField("event_message", mEventMessage);
            // Dates are written in the form getDate reads.
            generator.writeStringField("time_event_ends", RPGPlusApplication.time().formatDate(mTimeEventEnds));
            generator.writeStringField("expiry_time", RPGPlusApplication.time().formatDate(mExpiryTime));
            generator.writeStringField("current_time", RPGPlusApplication.time().formatDate(mCurrentTime));
            // The field name must be written before Newspaper writes its object, because inside a
            // JSON object every value has to follow a name.
            generator.writeFieldName("newspaper");
            // Only IOException and its subtype are caught here, so a null mNewspaper fails with an
            // exception that reaches the caller.
            mNewspaper.addToJsonGenerator(generator);
            generator.writeNumberField("stamina_regeneration_time_secs", mStaminaRegenerationTimeSecs);
            generator.writeNumberField("energy_regeneration_amount", mEnergyRegenerationAmount);
            generator.writeNumberField("energy_regeneration_time_secs", mEnergyRegenerationTimeSecs);
            generator.writeEndObject();
        } catch (JsonGenerationException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
