/*
 * Sends a named event with a map of extra fields on a background thread, for
 * Analytics.sendEvent(String, Map). It uses the owner's marketing instance.
 */
package jp.talveren.rpgplus.analytics;

import android.os.AsyncTask;

import java.util.Map;

import jp.talveren.marketing.GreeMapBuilder;
import jp.talveren.rpgplus.RPGPlusApplication;

final class SendMapEventTask extends AsyncTask {
    final Analytics owner;
    final String eventName;
    final Map params;

    SendMapEventTask(Analytics analytics, String target, Map<String, String> param)
    {
        this.owner = analytics;
        this.eventName = target;
        this.params = param;
    }

    @Override
    protected final Object doInBackground(Object[] noargs) {
        // setAll merges the caller's map into the event map; null is returned because the result
        // type carries nothing.
        this.owner.marketing.send(RPGPlusApplication.getContext(), GreeMapBuilder.createEvent(this.eventName).setAll(this.params).build());
        return null;
    }
}
