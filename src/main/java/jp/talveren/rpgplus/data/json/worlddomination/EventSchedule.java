/*
 * Holds one entry of an event schedule, read from a JSON node: an id, a name, a start and end Date
 * and an availability flag. addToJsonGenerator writes nothing.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class EventSchedule implements CommandData {

	private static final long serialVersionUID = 3333943990688113632L;
	public int id;
	public String mName;
	public Date mStartDate;
	public Date mEndDate;
	public boolean mIsAvailable;
	public String mExplicitType;

    public EventSchedule(JsonNode json) {
    	mExplicitType = JsonMarshallingUtil.getString("_explicitType", json);
    	id = JsonMarshallingUtil.getInt("id", json);
    	mName = JsonMarshallingUtil.getString("name", json);
    	// Both dates are parsed by the helper; nothing checks that the end date falls after the
    	// start date.
    	mStartDate = JsonMarshallingUtil.getDate("start_date", json);
    	mEndDate = JsonMarshallingUtil.getDate("end_date", json);
    	mIsAvailable = JsonMarshallingUtil.getBoolean("is_available", json);
    }

	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
	}
}
