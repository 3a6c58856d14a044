/*
 * Callback pair for an area load, reporting success or an integer failure reason.
 */
package jp.talveren.rpgplus.controllers.area;

public interface AreaLoadListener {

    void onAreaLoadSuccess();

    void onAreaLoadFailure(int reason);
}
