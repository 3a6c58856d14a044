package unnamed;

import com.applovin.adview.AppLovinInterstitialActivity;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

/** <p>Forwards clicks on ads shown in AppLovinInterstitialActivity to the click listener registered for it, if any.</p> */
    public final class InterstitialAdClickForwarder implements AppLovinAdClickListener {
        /*package*/ final AppLovinInterstitialActivity activity;

        public InterstitialAdClickForwarder(AppLovinInterstitialActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void adClicked(AppLovinAd appLovinAd) {
            // The listener lookup runs on every click, so a listener registered after this
            // forwarder was made is still used.
            final AppLovinAdClickListener actualClickListener = AppLovinInterstitialActivity.b(this.activity).e();
            // If no listener is registered, the click is dropped.
            if (actualClickListener != null) {
                actualClickListener.adClicked(appLovinAd);
            }
        }
    }
