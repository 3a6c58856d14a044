/*
 * Base type for conversion-tracking bridges. ClientSideSDKManager calls init with a bridge's
 * settings and then runConversionTrack. serviceToggle stays false unless init sets it.
 */
package com.talveren.marketing;

import android.content.Context;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAnalyticsBridge {
	protected boolean serviceToggle = false;
	private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat( "yyyyMMddHHmmss" );

	abstract protected void runConversionTrack( Context context );
	protected void init( Context context, JSONObject ids ) throws JSONException{}
}
