/*
 * Holds the five Google Play referral (utm) values as a Gson-mapped object: the constructor sets
 * nothing, each setter fills one field, and Gson writes each field under the key named in its
 * SerializedName annotation.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.w3i.advertiser.AppWasRunV2RequestData;

/**
 * The Google Play referral parameters sent with the v2 "app was run" call.
 */
public class MarketReferralInputs {

    /**
     * The sent keys are these capitalized names, not the Java field names, so renaming a field
     * leaves the key unchanged.
     */
    @SerializedName("UtmSource")
    private String utmSource;
    @SerializedName("UtmMedium")
    private String utmMedium;
    @SerializedName("UtmTerm")
    private String utmTerm;
    @SerializedName("UtmContent")
    private String utmContent;
    @SerializedName("UtmCampaign")
    private String utmCampaign;

    /**
     * Both arguments are ignored; every field stays null until its setter runs.
     */
    public MarketReferralInputs(AppWasRunV2RequestData data, Object unused) {
    }

    public void setUtmSource(String utmSource) { this.utmSource = utmSource; }
    public void setUtmMedium(String utmMedium) { this.utmMedium = utmMedium; }
    public void setUtmTerm(String utmTerm) { this.utmTerm = utmTerm; }
    public void setUtmContent(String utmContent) { this.utmContent = utmContent; }
    public void setUtmCampaign(String utmCampaign) { this.utmCampaign = utmCampaign; }
}
