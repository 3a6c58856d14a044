package com.funzio.pure2D.lwf;

import java.util.ArrayList;

/**
 * Stand-in for the 2D engine's LWF manager: holds the LWF data of a scene and disposes it together.
 */
public class LWFManager {

    protected final ArrayList<LWFData> mData = new ArrayList<LWFData>();

    public synchronized void addLWFData(final LWFData data) {
        if (!mData.contains(data)) {
            mData.add(data);
        }
    }

    synchronized void removeLWFData(final LWFData data) {
        mData.remove(data);
    }

    /** Disposes all the data it holds. */
    public void dispose() {
        ArrayList<LWFData> data;
        synchronized (this) {
            data = new ArrayList<LWFData>(mData);
            mData.clear();
        }
        for (LWFData item : data) {
            item.dispose();
        }
    }
}
