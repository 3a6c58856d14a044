/*
 * Reads one value from another app's content provider. getAttributionId queries a single column at
 * a fixed URI and returns the string in the first row. It returns null when the provider is
 * absent, the query returns no rows, or the query throws. No state is kept between calls.
 */
package jp.talveren.marketing.data.sources;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import jp.talveren.marketing.utils.Logger;

/**
 * This class retrieves the Facebook Mobile Attribution ID (aka mobile cookie) from the
 * Facebook app's attribution content provider.
 */
public class Facebook {
    private static final String TAG = Facebook.class.getCanonicalName();

    // Column to query for ATTRIBUTION_ID_CONTENT_URI
    public static final String ATTRIBUTION_ID_COLUMN_NAME = "aid";
    public static final Uri ATTRIBUTION_ID_CONTENT_URI = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");

    public String getAttributionId(Context context) {
        String attributionId = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor c = null;
        try {
            String[] projection = {ATTRIBUTION_ID_COLUMN_NAME};
            // query can return null, for example when no provider is registered for the URI, so
            // the cursor is null-checked before moveToFirst.
            c = contentResolver.query(ATTRIBUTION_ID_CONTENT_URI, projection, null, null, null);
            if (c != null && c.moveToFirst()) {
                attributionId = c.getString(c.getColumnIndex(ATTRIBUTION_ID_COLUMN_NAME));
            }
        } catch (Exception e) {
            Logger.i(TAG, "Failed to retreive Facebook Mobile Cookie with exception: " + e.getMessage());
        } finally {
            if (c != null) {
                // Closing in finally releases the cursor on both the success path and the
                // exception path.
                c.close();
            }
        }

        return attributionId;
    }
}
