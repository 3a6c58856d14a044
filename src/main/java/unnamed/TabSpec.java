/*
 * Describes one tab by tag, fragment class and argument bundle; fragment is the only mutable field
 * and starts out null.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class TabSpec {
    public final String tag;
    public final Class<?> fragmentClass;
    public final Bundle args;
    public Fragment fragment;

    public TabSpec(String tag, Class<?> fragmentClass, Bundle args) {
        this.tag = tag;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
