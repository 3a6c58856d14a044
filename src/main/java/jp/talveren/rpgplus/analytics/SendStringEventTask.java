/*
 * Sends a named event carrying a single string parameter on a background thread, for
 * Analytics.sendEvent(String, String). It uses the owner's marketing instance.
 */
package jp.talveren.rpgplus.analytics;

import android.os.AsyncTask;

import jp.talveren.marketing.GreeMapBuilder;
import jp.talveren.rpgplus.RPGPlusApplication;

final class SendStringEventTask extends AsyncTask {
    final Analytics owner;
    final String eventName;
    final String params;

    SendStringEventTask(Analytics analytics, String target, String param)
    {
        this.owner = analytics;
        this.eventName = target;
        this.params = param;
    }

    @Override
    protected final Object doInBackground(Object[] noargs) {
        // The two-argument createEvent carries the string parameter, unlike the map task's setAll.
        this.owner.marketing.send(RPGPlusApplication.getContext(), GreeMapBuilder.createEvent(this.eventName, this.params).build());
        return null;
    }
}
