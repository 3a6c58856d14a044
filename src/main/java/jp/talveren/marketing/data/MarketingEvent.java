/*
 * An Event for the marketing URL. A new event records its creation time and a first-run flag,
 * written under three keys. The Cursor constructor sets nothing, because Event.LoadEvent fills
 * every field afterward.
 */
package jp.talveren.marketing.data;

import android.content.Context;
import android.database.Cursor;

import java.util.Calendar;

import jp.talveren.marketing.Config;
import jp.talveren.core.sharedpreferences.AsyncEditor;
import jp.talveren.core.sharedpreferences.AsyncSharedPreferences;

public class MarketingEvent extends Event {

	private static final String GREE_MARKETING = "MarketingEvent";

	public MarketingEvent(Context context) {
		mUrl = Config.MARKETING_URL;

		mContent.put("time_created", Calendar.getInstance().getTimeInMillis());

		boolean isFirstRun = isAppFirstRun(context);
		mContent.put("is_first_run", isFirstRun);
		mContent.put("is_app_first_run", isFirstRun);
		mContent.put("is_sdk_first_run", isFirstRun);
	}

	public MarketingEvent(Cursor cursor) {
	}

	/**
	 * Reads the flag with a default of true, then writes false. The first call returns true, and
	 * later calls read false once the commit has been stored.
	 */
	private boolean isAppFirstRun(Context context) {
		AsyncSharedPreferences sharedPref = new AsyncSharedPreferences(context, GREE_MARKETING, Context.MODE_PRIVATE);
		boolean isAppFirstRun = sharedPref.getBoolean("is_app_first_run", true);
		AsyncEditor editor = sharedPref.edit();
		editor.putBoolean("is_app_first_run", false);
		editor.commit();
		return isAppFirstRun;
	}

}
