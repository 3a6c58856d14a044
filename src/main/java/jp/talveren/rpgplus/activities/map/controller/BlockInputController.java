/*
 * Map controller under which touches move nothing: it returns no manipulator for any event, and
 * entering or leaving it changes nothing.
 */
package jp.talveren.rpgplus.activities.map.controller;

import android.view.MotionEvent;

import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.manipulator.Manipulator;

public class BlockInputController extends MapViewController {
    
    public BlockInputController(MapViewActivity activity, MapScene renderer) {
        super(activity, renderer);
    }

    @Override
    protected Manipulator getManipulatorFor(MotionEvent event) {
        // don't allow touches to move anything
        return null;
    }

    @Override
    public void onEnter(Object... payload) {
        // nothing
    }

    @Override
    public void onExit() {
        // nothing        
    }
}
