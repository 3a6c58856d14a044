package jp.talveren.rpgplus.activities.map;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Takes the place of Robolectric's own TabHost shadow, which keeps tabs in a list of its own and has no tab
 * widget outside a TabActivity, so that the framework's TabHost runs as on a device.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /** The same for the tab specs, whose indicator and content Robolectric's shadow would otherwise keep. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
