/*
 * Holds one tutorial-progress record read from a JSON node and writes it back as fields of a JSON
 * object. The JsonNode constructor copies each key into a public field through JsonMarshallingUtil
 * and turns the steps_completed object into a string-to-int map. addToJsonGenerator writes the
 * same keys and formats the dates through the application's time service. It writes fields only,
 * so the caller must already have opened an object on the generator and must close it afterwards.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerTutorial implements CommandData {
	private static final long serialVersionUID = -8004289900624203407L;
    public Date mTimeUpdated;
    public String mPayload;
    public Date mTimeCreated;
    public int mIsComplete;
    public HashMap<String, Integer> mStepsCompleted;
    public String mDatabaseId;
    public int mVersion;
    public int mTutorialId;
    public String mPlayerId;
    public String mUniqueId;
    public String mId;
    public String mExplicittype;

    /**
     * Leaves every field at its Java default, for code that fills the fields itself before
     * writing.
     */
    public PlayerTutorial() {
    	
    }
    
    public PlayerTutorial(JsonNode json) {
        mTimeUpdated = JsonMarshallingUtil.getDate("time_updated", json);
        
        mPayload = JsonMarshallingUtil.getString("payload", json);
        
        mTimeCreated = JsonMarshallingUtil.getDate("time_created", json);
        
        mIsComplete = JsonMarshallingUtil.getInt("is_complete", json);
        
        // A missing key and an explicit JSON null both leave the map null, so the writer cannot
        // tell them apart and emits steps_completed as null in either case.
        if (json.has("steps_completed")) {
            JsonNode steps_completed_json = json.get("steps_completed");
            if (steps_completed_json == null || steps_completed_json.isNull()) {
                mStepsCompleted = null;
            } else {
            	HashMap<String, Integer> steps_completed = new HashMap<String, Integer>();
	            steps_completed_json = JsonMarshallingUtil.getJsonNode("steps_completed", json);
	            // Each field name becomes a map key holding that field's integer; for example
	            // {"1":1,"2":0} gives the entries 1 to 1 and 2 to 0. An empty object gives an
	            // empty, non-null map.
	            Iterator<String> steps_completed_keys = steps_completed_json.fieldNames();
	            while (steps_completed_keys.hasNext()) {
	            	String currentStepKey = steps_completed_keys.next();
	            	steps_completed.put(currentStepKey, JsonMarshallingUtil.getInt(currentStepKey, steps_completed_json));
	            }
	            mStepsCompleted = steps_completed;
            }
        } else {
        	mStepsCompleted = null;
        }
        
        mDatabaseId = JsonMarshallingUtil.getString("database_id", json);
        
        mVersion = JsonMarshallingUtil.getInt("version", json);
        
        mTutorialId = JsonMarshallingUtil.getInt("tutorial_id", json);
        
        mPlayerId = JsonMarshallingUtil.getString("player_id", json);
        
        mUniqueId = JsonMarshallingUtil.getString("unique_id", json);
        
        mId = JsonMarshallingUtil.getString("id", json);
        
        mExplicittype = JsonMarshallingUtil.getString("_explicitType", json);
    }

	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
		// Any generator failure is only printed; the method then returns normally and the object
		// may be left partly written.
		try {
			// Dates are written in the form the reader's getDate parses.
			if (mTimeUpdated != null) {
				jg.writeStringField("time_updated", RPGPlusApplication.time().formatDate(mTimeUpdated));
			}
			
			jg.writeStringField("payload", mPayload);
			
			if (mTimeCreated != null) {
				jg.writeStringField("time_created", RPGPlusApplication.time().formatDate(mTimeCreated));
			}
			
			jg.writeNumberField("is_complete", mIsComplete);
			
			// Keys are written in HashMap iteration order, not in the order they were read.
			if (mStepsCompleted != null) {
				jg.writeObjectFieldStart("steps_completed");
				for (String stepKey : mStepsCompleted.keySet()) {
					jg.writeNumberField(stepKey, mStepsCompleted.get(stepKey));
				}
				jg.writeEndObject();
			} else {
				// A null map is written as an explicit null rather than left out, unlike the two
				// dates above.
				jg.writeNullField("steps_completed");
			}
			
			jg.writeStringField("database_id", mDatabaseId);
			
			jg.writeNumberField("version", mVersion);
			
			jg.writeNumberField("tutorial_id", mTutorialId);
			
			jg.writeStringField("player_id", mPlayerId);
			
			jg.writeStringField("unique_id", mUniqueId);
			
			jg.writeStringField("id", mId);
			
			jg.writeStringField("_explicitType", mExplicittype);
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public String toString() {
		return "mTimeUpdated: " + mTimeUpdated + ", mPayload: " + mPayload + ", mTimeCreated: " + mTimeCreated + ", " +
				"mIsComplete: " + mIsComplete + ", mStepsCompleted: " + mStepsCompleted + ", " +
				"mDatabaseId: " + mDatabaseId + ", mVersion: " + mVersion + ", mTutorialId: " + mTutorialId + ", " +
				"mUniqueId: " + mUniqueId + "," + "mId: " + mId + ", mExplicittype: " + mExplicittype; 
	}
}
