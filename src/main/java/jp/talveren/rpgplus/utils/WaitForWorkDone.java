/*
 * Blocks a thread until onWorkDone has been called a set number of times, using a CountDownLatch;
 * the default count is one.
 */
package jp.talveren.rpgplus.utils;

import java.util.concurrent.CountDownLatch;

public class WaitForWorkDone implements WorkDoneCallback {

    private final CountDownLatch latch;
    private final String debugString;

    public WaitForWorkDone() {
        latch = new CountDownLatch(1);
        debugString = null;
    }

    public WaitForWorkDone(String dbgstr) {
        latch = new CountDownLatch(1);
        debugString = dbgstr;
    }

    public WaitForWorkDone(int count) {
        latch = new CountDownLatch(count);
        debugString = null;
    }

    /**
     * Returns at once if the count has already reached zero, and otherwise waits, throwing
     * InterruptedException if interrupted.
     */
    public void await() throws InterruptedException {
        latch.await();
        if (debugString != null) {
        }
    }

    @Override
    public void onWorkDone() {
        latch.countDown();
        if (debugString != null) {
        }
    }
}
