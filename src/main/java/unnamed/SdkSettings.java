/*
 * Extends AppLovinSdkSettings with a store reference and a map of extra parameters.
 */
package unnamed;

import com.applovin.sdk.AppLovinSdkSettings;

import java.util.HashMap;
import java.util.Map;

public final class SdkSettings extends AppLovinSdkSettings
{

    SdkSettings()
    {
        // extraParams starts empty.
        extraParams = new HashMap();
    }

    public final SettingsStore getStore()
    {
        return store;
    }

    /**
     * Returns the live map, so callers in this package change the settings' own entries.
     */
    final Map getExtraParams()
    {
        return extraParams;
    }

    private SettingsStore store;
    private Map extraParams;
}
