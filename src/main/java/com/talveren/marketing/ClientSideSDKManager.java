/*
 * Runs conversion tracking for each third-party SDK named as a key in a JSON object. For every
 * key, conversionTrackAllNetworks matches the upper-cased key to a Bridges constant. It gets that
 * bridge from a lazily filled cache, where bridges are built by reflection from the class name the
 * constant holds. It then lowercases the keys of the bridge's settings, defaults serviceToggle to
 * true, and calls init followed by runConversionTrack. One lazily created instance holds the
 * cache, so bridges are kept across calls.
 */
package com.talveren.marketing;

import android.content.Context;
import android.util.Log;

import com.talveren.marketing.util.Logger;
import com.talveren.marketing.util.Utils;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientSideSDKManager {
	private static ClientSideSDKManager instance = null;
	private static final String tag = ClientSideSDKManager.class.getSimpleName();
	
	public enum Bridges {
		// Bridge Enum     Class name
		TAPJOY("com.talveren.marketing.TapJoyBridge");
		
		private String className;
		
		private Bridges( String classStr ){
			className = classStr;
		}
		
		/**
		 * Loads the class by name and calls its no-arg constructor; any failure, such as a missing
		 * class or no public no-arg constructor, is logged and returns null.
		 */
		public AbstractAnalyticsBridge initInstance(){
			AbstractAnalyticsBridge bridge = null;
			try {
				Class bridgeClass = Class.forName(className);
				bridge = (AbstractAnalyticsBridge) bridgeClass.newInstance();
			} catch (Exception e ) {
				Log.w("BridgeManager", "Could not initialize bridge:" + className );
			}
			return bridge;
		}

		public String getBridgeClass() {
			return className;
		}
	}
	
	private Hashtable<Bridges, AbstractAnalyticsBridge> bridges;
	
	private ClientSideSDKManager(){
		bridges = new Hashtable<Bridges, AbstractAnalyticsBridge>();
	}
	
	public static ClientSideSDKManager getInstance(){
		if( instance == null ){
			instance = new ClientSideSDKManager();
		}
		
		return instance;
	}
	
	/**
	 * A failed bridge isn't stored, so each later getBridge call tries to create it again.
	 */
	private void cacheBridge( Bridges bridge ){
		AbstractAnalyticsBridge network = bridge.initInstance();
		if( network != null ){
			bridges.put(bridge, network);
		}
	}
	
	public AbstractAnalyticsBridge getBridge( Bridges bridge ){		
		if( !bridges.containsKey(bridge) ){
			cacheBridge(bridge);
		}
		return bridges.get(bridge);
	}
	
	
	public void conversionTrackAllNetworks( Context context, JSONObject ids ) throws JSONException{

		Iterator<String> bits = ids.keys();
		String bridgeStr;

		while( bits.hasNext() ){ 
			bridgeStr = bits.next();
			try{
				// valueOf throws IllegalArgumentException for a key that names no bridge, e.g.
				// chartboost; the outer catch logs it and moves on to the next key.
				AbstractAnalyticsBridge bridge = getBridge( Bridges.valueOf(bridgeStr.toUpperCase()) );
				if( bridge != null ){
					// Attempt to convert all the keys to lower case
					JSONObject normalizedIds = Utils.getJSONWithLowerCaseKeys(ids.getJSONObject(bridgeStr));
					// The lookup works because the Constants key names are lowercased as well; a
					// missing toggle defaults to on.
					if(!normalizedIds.has(Constants.Marketing.SERVICE_TOGGLE)){
						normalizedIds.put(Constants.Marketing.SERVICE_TOGGLE, true);
					}
					// An error inside one bridge is logged so that the other bridges still run.
					try{
						bridge.init( context, normalizedIds );
						bridge.runConversionTrack(context);
					}
					catch( Exception e ){
						Log.e(getClass().toString(), "Error running: " + bridgeStr, e);
					}
				}
			}
			catch( IllegalArgumentException e ){
				Logger.i(getClass(), bridgeStr + " is not an available client side SDK.");
			}
		}	
	}

}
