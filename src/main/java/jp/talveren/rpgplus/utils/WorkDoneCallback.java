/*
 * Callback with one method, invoked when some work finishes.
 */
package jp.talveren.rpgplus.utils;

public interface WorkDoneCallback {
    public void onWorkDone();
}
