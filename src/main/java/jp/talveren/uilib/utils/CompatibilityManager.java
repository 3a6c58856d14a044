/*
 * Static checks on the running device: its API level, whether that level is at least 11, 14 or 16,
 * and an exact match of the model name.
 */
package jp.talveren.uilib.utils;

import android.os.Build;

public class CompatibilityManager {
	public static final String KINDLE_FIRE_MODEL = "Kindle Fire";
	
	public static int getSdkVersion(){
		return Build.VERSION.SDK_INT ;
	}
	
	public static boolean isHoneycomb(){
		return getSdkVersion()>= 11;
	}
	
	public static boolean isIceCreamSandwich(){
		return getSdkVersion()>= 14;
	}
	
	public static boolean isJellyBean(){
		return getSdkVersion()>= 16;
	}
	
	public static boolean isKindleFire() {
		// Case-sensitive exact match, so any other spelling of the model string returns false.
		return Build.MODEL.equals(KINDLE_FIRE_MODEL);
	}
}
