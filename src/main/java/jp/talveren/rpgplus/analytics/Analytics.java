/*
 * Wraps a shared marketing-library instance for event tracking. The constructor configures it with
 * the device UUID from app configuration. Events are dropped until setCommonInfo succeeds: that
 * call reads the active player's id, creation time and spender flag and registers them as common
 * info. The one-argument sendEvent sends on the caller's thread, while the other overloads hand
 * off to AsyncTask subclasses that reach back into the marketing field.
 */
package jp.talveren.rpgplus.analytics;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import jp.talveren.marketing.Config;
import jp.talveren.marketing.GreeAnalyticMarketing;
import jp.talveren.marketing.GreeMapBuilder;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;

public class Analytics {
    private boolean enabled;
    private boolean appFirstRun = false;
    private String referrer = "";
    /**
     * Package-private so the two task classes can send through the same instance.
     */
    final GreeAnalyticMarketing marketing = GreeAnalyticMarketing.getInstance();

    public Analytics() {
        Config config = new Config(RPGPlusApplication.getContext(), R.raw.gree_marketing);
        Map<String, String> parameters = new HashMap();
        parameters.put("gree_device_id", RPGPlusApplication.getConfiguration().getUuid());
        config.addParameters(parameters);

        this.marketing.init(RPGPlusApplication.getContext(), config);
    }

    public void sendEvent(String event) {
        if (this.enabled)
            this.marketing.send(RPGPlusApplication.getContext(), GreeMapBuilder.createEvent(event).build());
    }

    public void sendEvent(String event, String param) {
        // AsyncTask runs the send off the calling thread.
        if (this.enabled)
            new SendStringEventTask(this, event, param).execute(new Void[0]);
    }

    public void sendEvent(String event, Map<String, String> eventInfo) {
        if (this.enabled)
            new SendMapEventTask(this, event, eventInfo).execute(new Void[0]);
    }

    public void openSession() {
        // Runs whether or not enabled is set.
        this.marketing.activityStart(RPGPlusApplication.getContext());
    }

    public void closeSession() {
        this.marketing.activityStop(RPGPlusApplication.getContext());
    }

    public boolean setCommonInfo() {
        // Early return means common info is registered at most once per instance; after a failed
        // attempt, a later call tries again.
        if (this.enabled == true) {
            return this.enabled;
        }
        this.enabled = true;
        String playerId = getPlayerId();
        String joinDate = getJoinDate();
        Integer isBuyer = getIsBuyer();

        if ((joinDate != null) && (isBuyer != null)) {
            Map analyticCommonInfo = new GreeMapBuilder().setPlayerId(playerId).build();
            analyticCommonInfo.put("join_date", joinDate);
            analyticCommonInfo.put("is_buyer", isBuyer.toString());
            this.marketing.addToAnalyticCommonInfo(RPGPlusApplication.getContext(), analyticCommonInfo);
        } else {
            // With enabled false, every sendEvent overload does nothing, yet the marketing common
            // info below is still added.
            this.enabled = false;
        }

        // Uses whatever referrer was last passed to setReferrer, or the empty string if none was.
        Map<String, String> marketingCommonInfo = new GreeMapBuilder().setPlayerId(playerId).
                setReferrer(this.referrer).build();

        this.marketing.addToMarketingCommonInfo(RPGPlusApplication.getContext(), marketingCommonInfo);

        return this.enabled;
    }

    public String getJoinDate() {
        // Quoted T and Z are literals, so the UTC time zone set below is what makes the trailing Z
        // accurate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mTimeCreated);
    }

    public Integer getIsBuyer() {
        return RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mIsSpender;
    }

    public String getPlayerId() {
        return RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mPlayerId;
    }

    public void setIsAppFirstRun(boolean firstRun) {
        this.appFirstRun = firstRun;
    }

    public boolean getIsAppFirstRun() {
        return this.appFirstRun;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }
}
