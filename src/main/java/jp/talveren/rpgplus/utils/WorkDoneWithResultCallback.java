/*
 * Single-method callback signalling that work finished, with a success flag.
 */
package jp.talveren.rpgplus.utils;

public interface WorkDoneWithResultCallback {
    void onWorkDone(boolean success);
}
