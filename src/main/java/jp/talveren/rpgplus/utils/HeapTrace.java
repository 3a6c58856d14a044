/*
 * Builds an indented line of native heap use, in megabytes, around tagged code sections. A shared
 * atomic counter holds the nesting depth, so each traceEnter should be paired with a traceExit.
 * Both calls force a garbage collection before measuring.
 */
package jp.talveren.rpgplus.utils;

import android.os.Debug;

import java.util.concurrent.atomic.AtomicInteger;

public class HeapTrace {
    private static AtomicInteger activeTraceCount = new AtomicInteger(0);

    public static void traceEnter(String tag) {
        System.gc();
        activeTraceCount.incrementAndGet();
        _trace("* ENTER ", tag);
    }

    public static void traceExit(String tag) {
        System.gc();
        activeTraceCount.decrementAndGet();
        _trace("* EXIT  ", tag);
    }

    public static void _trace(String msg, String tag) {
        final float used = Debug.getNativeHeapSize() / 1048576.0f;
        final float free = Debug.getNativeHeapFreeSize() / 1048576.0f;

        StringBuilder sb = new StringBuilder();
        int cnt = activeTraceCount.get();
        // Three spaces per open trace; an enter counts itself before tracing, so the outermost
        // enter indents once.
        for (int i = 0; i < cnt; i++) {
            sb.append("   ");
        }
        sb.append(msg).append(tag).append("[used: ").append(used).append("mb free: ").append(free).append("mb]");
    }
}
