/*
 * Reads every download summary stored for one plist and turns each row into a PlistSummary. Each
 * call opens a fresh DownloadableSummary and closes it before returning.
 */
package jp.talveren.rpgplus.models.communication;

import android.database.Cursor;

import java.util.ArrayList;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.PlistSummary;

public class GameDataDownloadableSummary {
    private DownloadableSummary downloadableSummary;

    public ArrayList<PlistSummary> getDownloadableList(String plistLoaded){
    	ArrayList<PlistSummary> plist = new ArrayList<>();
    	
    	// A new connection is opened on every call and closed below; the field holds it only
    	// during the call.
    	downloadableSummary = new DownloadableSummary(RPGPlusApplication.getContext());
    	
        Cursor result = downloadableSummary.getPlistSummary(plistLoaded);

        // If no rows match, the loop is skipped and an empty list is returned.
        if (result.moveToFirst()) {
            do {
            	// The arguments are passed as downloaded, table and time. Stored text other than
            	// "true" (case-insensitive) parses to false.
            	plist.add(new PlistSummary(Boolean.parseBoolean(result.getString(result.getColumnIndex(DownloadableSummary.DownloadableSummaryMetaData.DOWNLOADED_COLUMN))), result.getString(result.getColumnIndex(DownloadableSummary.DownloadableSummaryMetaData.PLIST_TABLE_COLUMN)), result.getString(result.getColumnIndex(DownloadableSummary.DownloadableSummaryMetaData.TIME_COLUMN))));
            } while (result.moveToNext());
        }

        result.close();
        downloadableSummary.close();

        return plist;
    }

}
