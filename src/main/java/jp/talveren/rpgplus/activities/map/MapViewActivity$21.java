/*
 * Database task that fills in the hood area label: in the background it reads the last visited
 * area from shared preferences, falls back to the activity's previously loaded area name, and then
 * sets the label text.
 */
package jp.talveren.rpgplus.activities.map;

import java.util.Locale;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.databasesdk.DatabaseAgent$DatabaseTaskWithResult;
import jp.talveren.rpgplus.RPGPlusApplication;

final class MapViewActivity$21 extends DatabaseAgent$DatabaseTaskWithResult {
    final MapViewActivity activity;

    MapViewActivity$21(MapViewActivity activity, DatabaseAgent agent) {
        super(agent);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(final DatabaseAdapter adapter) {
        // Java evaluates the fallback argument first, so the adapter query runs even when the
        // preference is set.
        return RPGPlusApplication.getSharedPreferences().getString("lastVisitedArea",
                activity.previousLoadedAreaName(adapter));
    }

    @Override
    protected final void onPostExecute(Object objectResult) {
        String mapFileName = (String) objectResult;
        // For example, "downtown" becomes "TO DOWNTOWN", and a null result shows "TO HOOD";
        // Locale.US keeps the upper-casing the same on every device locale.
        activity.mHoodAreaTextView.setText("TO " + (mapFileName == null ? "HOOD" : mapFileName.toUpperCase(Locale.US)));
    }
}
