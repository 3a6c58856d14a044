/*
 * Mutable holder that pairs a display name with a travel type; until they are set, the name is
 * null and the type is TravelType.INVALID.
 */
package jp.talveren.rpgplus.models;

import jp.talveren.rpgplus.activities.map.MapViewActivity.TravelType;

public class AreaIdentifier {
	private String displayName = null;
	private TravelType travelType = TravelType.INVALID;

	public String getDisplayName() {
		return displayName;
	}

	public TravelType getTravelType() {
		return travelType;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setTravelType(TravelType travelType) {
		this.travelType = travelType;
	}
}
