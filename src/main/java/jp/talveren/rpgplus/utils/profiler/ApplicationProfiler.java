package jp.talveren.rpgplus.utils.profiler;

import android.os.Debug;

/**
 * The memory figures the profiler overlay shows and writes to its trace file.
 */
public final class ApplicationProfiler {

    private static final long KB = 1024;

    private ApplicationProfiler() {
    }

    /**
     * The Java heap (used / total / max) and the native heap (allocated / size), in kB.
     */
    public static String toStringDetailed() {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        return "heap " + used / KB + "/" + runtime.totalMemory() / KB + "/" + runtime.maxMemory() / KB + "kB"
                + " native " + Debug.getNativeHeapAllocatedSize() / KB + "/" + Debug.getNativeHeapSize() / KB + "kB";
    }
}
