/*
 * Holds an interstitial activity, an int code and a UUID, so that the call to
 * AppLovinInterstitialActivity.a with them can be handed off as a Runnable and made later.
 */
package unnamed;

import com.applovin.adview.AppLovinInterstitialActivity;

import java.util.UUID;

public final class InterstitialCallbackRunner implements Runnable {
    final UUID uuid;
    final int code;
    final AppLovinInterstitialActivity activity;

    public InterstitialCallbackRunner(AppLovinInterstitialActivity activity, int code, UUID uuid) {
        this.activity = activity;
        this.code = code;
        this.uuid = uuid;
    }

    @Override
    public final void run() {
        AppLovinInterstitialActivity.a(this.activity, this.code, this.uuid);
    }
}
