package jp.talveren.marketing;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a map, i.e. a set of key/value pairs, for usage with the marketing analytics SDK.
 * <p/>
 * Example usage: <p/>
 * <code> <pre> Map<String, String> map = GreeMapBuilder.createEvent("event_type", "key1", "value1").set("key2", "value2").build(); </pre> </code>
 * <pre>{@code Map<String, String> map = GreeMapBuilder.createEvent("event_type", "key1", "value1").set("key2", "value2").build();
 *}</pre>
 *
 */
public class GreeMapBuilder {
	
	private final Map<String, String> map;
	
	public static final String TRIMMED = "TrimmedEvent";
	public static final String TYPE = "_type";
	public static final String IS_APP_FIRST_RUN = "is_app_first_run";
	public static final String REFERRER = "referrer";
	public static final String PLAYER_ID = "player_id";
	public static final String FACEBOOK = "fb_attribution_id";
	public static final String ADVERTISING_ID = "google_advertiser_id";
	public static final String GREE_ID = "gree_device_id";
	
	public GreeMapBuilder() {
		this.map = new HashMap<String, String>();
	}
	
	/**
	 * Return the resulting Map containing the source key/value pairs
	 * 
	 * @return a Map containing the source key/value pairs
	 */
	public Map<String, String> build() {
		// Returns the builder's own map, not a copy, so later set calls also change the returned
		// map.
		return this.map;
	}
	
	/**
	 * Creates a GreeMapBuilder for a particular event type.
	 * <p>
	 * The event type will be recorded as the value for the key {@link #TYPE}.
	 * <p>
	 *
	 * @return a new GreeMapBuilder
	 */
	public static GreeMapBuilder createEvent(String eventType){
		GreeMapBuilder builder = new GreeMapBuilder();
		builder.map.put(TYPE, eventType);
		return builder;
	}
	
	/**
	 * Creates a GreeMapBuilder for a particular event type.
	 * <p>
	 * As well as setting the event type for the class, this is a convenience method to
	 * set other key/value pairs in one go.
	 * <p>
	 * The event type will be recorded as the value for the key {@link #TYPE}.
	 * <p>
	 *
	 * @return a new GreeMapBuilder
	 */
	public static GreeMapBuilder createEvent(String eventType, String key, String value){
		GreeMapBuilder builder = new GreeMapBuilder();
		builder.map.put(TYPE, eventType);
		// Putting key after TYPE means passing "_type" as key replaces the event type.
		builder.map.put(key, value);
		return builder;
	}
	
	/**
	 * Creates a GreeMapBuilder for a particular event type.
	 *
	 * @return a new GreeMapBuilder
	 */
	public static GreeMapBuilder createEvent(String eventType, String jsonEventParameters){
		GreeMapBuilder builder = new GreeMapBuilder();
		// Concatenation turns a null event type into the text "null" instead of storing null.
		builder.map.put(TYPE, ""+eventType);
		
		try {
			// Invalid JSON leaves only the type in the map; the error is printed, not thrown.
			JSONObject	parameters = new JSONObject(jsonEventParameters);
			for(Iterator<?> iterator = parameters.keys(); iterator.hasNext();) {
				try{
					String key = iterator.next().toString();
					// Every value is stored as its toString form, so nested objects and arrays
					// become JSON text.
					String value = parameters.get(key).toString();
					// A "_type" key in the JSON overrides the eventType argument.
					builder.map.put(key, value);
				} catch (JSONException e2) {
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return builder;
	}

	/**
	 * Creates a GreeMapBuilder for a particular session info.
	 * <p/>
	 * This is a convenience method to set a session info key/value pairs in one go.
	 * <p/>
	 *
	 * @return a new GreeMapBuilder
	 */
	public static GreeMapBuilder createSessionInfo(String key, String value){
		// No _type is set here, so this map is meant for session info, not as an event.
		GreeMapBuilder builder = new GreeMapBuilder();
		builder.map.put(key, value);
		return builder;
	}

	/**
	 * Creates a GreeMapBuilder for a particular common info.
	 * <p/>
	 * This is a convenience method to set a common info key/value pairs in one go.
	 * <p/>
	 *
	 * @return a new GreeMapBuilder
	 */
	public static GreeMapBuilder createCommonInfo(String key, String value){
		GreeMapBuilder builder = new GreeMapBuilder();
		builder.map.put(key, value);
		return builder;
	}
		
	/**
	 * Creates a GreeMapBuilder for a particular exception event.
	 * <p>
	 * The event type will be automatically recorded as "exception_client" for the key {@link #TYPE},
	 * and the description as "stack_trace".
	 * <p>
	 *
	 * @return a new GreeMapBuilder
	 */
	public static GreeMapBuilder createException(String stack_trace_type){
		GreeMapBuilder builder = new GreeMapBuilder();
		
		builder.map.put(TYPE, "exception_client");
		// A null stack trace is stored as the text "null".
		builder.set("stack_trace", ""+stack_trace_type);
		return builder;
	}
	
	/**
	 * Creates a GreeMapBuilder for a particular login event.
	 * <p>
	 * The event type will be automatically recorded as "login" for the key {@link #TYPE}.
	 * <p>
	 *
	 * @return a new GreeMapBuilder
	 */
	public static GreeMapBuilder createLoginEvent(String playerId) {
		GreeMapBuilder builder = new GreeMapBuilder();
		builder.map.put(TYPE, "login");
		// Unlike the other setters, player id is stored without "" + conversion, so null stays
		// null.
		builder.setPlayerId(playerId);
		return builder;
	}
	
	
	/**
	 * Creates a GreeMapBuilder for an empty configuration parameters map
	 * It can be used to update or add new custom configuration parameters
	 * <code>Config config = new Config(true);
	 * config.addParameters(GreeMapBuilder.createConfigParameter().set("position", "66_66").build());
	 * init(getApplicationContext(), config);</code>
	 *
	 * @return a new GreeMapBuilder
	 */
	public static GreeMapBuilder createConfigParameter() {
		GreeMapBuilder builder = new GreeMapBuilder();
		return builder;
	}
	///////////////////////////////////////////////////
	// BASICS
	///////////////////////////////////////////////////

	/**
	 * Get item from builder
	 *
	 * @param name to the key item.
	 * @return a string value
	 */
	public String get(String name) {
		return map.get(name);
	}
	
	/**
	 * Add item to builder
	 *
	 * @param name to the key item.
	 * @param value name to the value item.
	 * @return the GreeMapBuilder object so its calls can be chained.
	 */
	public GreeMapBuilder set(String name, String value){
		this.map.put(name, value);
		return this;
	}
	
	public GreeMapBuilder setAll(Map<String, String> map) {
		// Keys already present are overwritten; a null map makes putAll throw.
		this.map.putAll(map);
		return this;
	}
	
	/**
	 * Set the IS_APP_FIRST_RUN Parameter.
	 * <p>
	 * return the GreeMapBuilder object so its calls can be chained.
	 */
	public GreeMapBuilder setIsAppFirstRun(boolean is_app_first_run){
		this.set(IS_APP_FIRST_RUN, ""+is_app_first_run);
		return this;
	}
	
	/**
	 * Set the REFERRER Parameter.
	 * <p>
	 * return the GreeMapBuilder object so its calls can be chained.
	 */
	public GreeMapBuilder setReferrer(String referrer){
		// A null referrer is stored as the text "null".
		this.set(REFERRER, ""+referrer);
		return this;
	}
	
	/**
	 * Set the PLAYER_ID Parameter.
	 * <p>
	 * return the GreeMapBuilder object so its calls can be chained.
	 */
	public GreeMapBuilder setPlayerId(String player_id){
		this.set(PLAYER_ID, player_id);
		return this;
	}
	
	/**
	 * Set the fb_attribution_id Parameter.
	 * <p>
	 * return the GreeMapBuilder object so its calls can be chained.
	 */
	public GreeMapBuilder setFacebookId(String id){
		this.set(FACEBOOK, ""+id);
		return this;
	}
	
	public GreeMapBuilder setAndroidAdvertisingID(String id){
		// A null id is stored as the text "null", the same as setFacebookId.
		this.set(ADVERTISING_ID, ""+id);
		return this;
	}
}
