package jp.talveren.networksdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads single values from server JSON without throwing: a missing, null or mistyped key gives
 * null for objects and 0 for numbers, so each field of a parsed object is read on its own.
 */
public class JSONParsingUtil {

    /**
     * Server time stamps written as text, in UTC.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private JSONParsingUtil() {
    }

    public static String getString(JSONObject j, String key) {
        return j.isNull(key) ? null : j.optString(key, null);
    }

    public static int getInt(JSONObject j, String key) {
        return j.optInt(key, 0);
    }

    public static long getLong(JSONObject j, String key) {
        return j.optLong(key, 0L);
    }

    public static JSONObject getJSONObject(JSONObject j, String key) {
        return j.optJSONObject(key);
    }

    public static JSONArray getJSONArray(JSONObject j, String key) {
        return j.optJSONArray(key);
    }

    /**
     * A number is taken as seconds since the epoch; text as "yyyy-MM-dd HH:mm:ss" in UTC.
     */
    public static Date getDate(JSONObject j, String key) {
        Object value = j.opt(key);
        if (value instanceof Number) {
            return new Date(((Number) value).longValue() * 1000L);
        }
        if (value instanceof String) {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse((String) value);
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }
}
