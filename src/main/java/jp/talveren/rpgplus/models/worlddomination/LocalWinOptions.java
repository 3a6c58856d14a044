package jp.talveren.rpgplus.models.worlddomination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.talveren.rpgplus.data.databaserow.WdWinOption;

/**
 * Local wrapper for a list of WdWinOption rows.
 *
 */
public class LocalWinOptions {

    /**
     * The list may be null, and getWinOptions() hides that from callers.
     */
    private final List<WdWinOption> winOptions;

    public LocalWinOptions(List<WdWinOption> winOptions) {
        this.winOptions = winOptions;
    }

    /**
     * @return the win options, or an empty list if there are none.
     */
    public List<WdWinOption> getWinOptions() {
        // A null list is returned as an immutable empty list. A non-null list is returned as
        // stored, not copied.
        if (winOptions != null) {
            return winOptions;
        }
        return Collections.emptyList();
    }

    /**
     * @param wdEventId the event id to match
     * @return all WdWinOption items that reference the wdEventId parameter
     */
    public List<WdWinOption> getWinOptionsForEvent(int wdEventId) {
        // A fresh list is built on each call, and it is empty when nothing matches.
        List<WdWinOption> winOptionsForEvent = new ArrayList<WdWinOption>();
        for (WdWinOption wo : getWinOptions()) {
            if (wo.mWdEventId == wdEventId) {
                winOptionsForEvent.add(wo);
            }
        }
        return winOptionsForEvent;
    }
}
