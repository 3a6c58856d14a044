/*
 * Gives a TabHost a fresh, empty View for each tab tag, built on the stored context with zero
 * minimum width and height.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

public final class EmptyTabContentFactory implements TabHost.TabContentFactory {
    private final Context context;

    public EmptyTabContentFactory(Context context) {
        this.context = context;
    }

    public final View createTabContent(String tag) {
        View v = new View(this.context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
