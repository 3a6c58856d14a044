package jp.talveren.rpgplus.activities.map.controller;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.funzio.pure2D.Camera;
import com.funzio.pure2D.Scene;
import com.funzio.pure2D.containers.DisplayGroup;

import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.manipulator.CameraManipulator;
import jp.talveren.rpgplus.activities.map.manipulator.Manipulator;
import jp.talveren.rpgplus.activities.map.manipulator.PlayerObjectManipulator;
import jp.talveren.rpgplus.data.json.player.PlayerMap;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.displays.loot.MapLoot;
import jp.talveren.rpgplus.utils.IsoMath;
import jp.talveren.uilib.button.ThrottleOnClickListenerWrapper;

/**
 * Base controller for the map screen: turns touch events into selection, dragging and pinch zoom,
 * and holds helpers for the views of the owning activity.
 */
public abstract class MapViewController {

    protected final MapViewActivity mMapViewActivity;

    protected Manipulator lastSelected = null;   // last-touched object
    protected Manipulator mManipulator = null;   // currently manipulated (previous one may already be de-selected, though)

    // sub-selection count
    protected int mSelectCount = 0;

    public MapScene mScene;

    // new pinch stuff
    private float lastPinchDistance;
    private float lastZoomDelta;

    //when false the objects on the map cannot be selected.
    protected boolean mObjectSelectEnabled = true;

    /**
     * Constructs a new MapViewController for the given activity.
     * @param mapViewActivity the activity to control
     * @param scene the MapScene to control
     */
    protected MapViewController(MapViewActivity mapViewActivity, Scene scene) {
        mMapViewActivity = mapViewActivity;
        // The cast throws ClassCastException if the scene passed in is not a MapScene.
        mScene = (MapScene) scene;
    }

    /**
     * Returns null when the tutorial does not allow interaction with the group, so a blocked
     * object behaves as if nothing was touched.
     */
    protected DisplayGroup filter(DisplayGroup displayGroup)
    {
        if(!RPGPlusApplication.controller().getTutorial().userCanInteractWith(displayGroup))
            displayGroup = null;
        return displayGroup;
    }
    /**
     * Finds the DisplayGroup (if any) that would be selected or manipulated by the given MotionEvent.
     * Clients can override this to implement Controller-specific behavior, such as making certain objects non-selectable.
     * @param ev the MotionEvent triggering the attempted selection/manipulation
     */
    protected DisplayGroup findTargetFor(MotionEvent ev) {
        // We only consider DisplayGroups within the MapScene (NOT the scene's DisplayGroups!).
        // Only search the MapLayer.
        // The ConstructionLayer should never be searched.
        // So only children of this will be selected/manipulated.

        if (mObjectSelectEnabled) {
            PointF scenePos = new PointF();
            // Hit tests run in scene coordinates, so the touch point is converted from screen
            // pixels first.
            mScene.screenToGlobal(ev.getX(), ev.getY(), scenePos);

            final float x = scenePos.x;
            final float y = scenePos.y;
            MapModel mapModel = RPGPlusApplication.mapModel();
            //check for loot clicks before searching through map items.
            for(MapLoot loot: mapModel.mMapLoots) {
                // Loot is checked before the temporary selection and map objects, so loot over a
                // building gets the tap.
                if(loot.contains(x,y))
                    return filter(loot);
            }

            //the temporarily selected object takes precedence over the rest of the map.
            DisplayGroup toBeSearched = mapModel.mTempSelected;
            if (toBeSearched != null && toBeSearched.contains(x, y)) {
                // The temporary selection is returned without passing through filter(), so the
                // tutorial check does not apply to it.
                return toBeSearched;
            }

            // search backwards, to pick objects closer to the front first
            MapObject deepest = null;
            if (mScene != null) {
                toBeSearched = mScene.mMapLayer;
                int n = toBeSearched.getNumChildren();

                // Children are walked from last to first because later children draw on top, so
                // the front-most object under the touch wins.
                for (int i = n - 1; i >= 0; i--) {
                    // Every child of the map layer must be a MapObject, or this cast throws.
                    final MapObject child = (MapObject) toBeSearched.getChildAt(i);

                    // this child IS a DisplayGroup, so this null check is more than a formality
                    if (child != null && child.contains(x, y)) {
                        deepest = child;
                        break;
                    }
                }
            }
            // Only the front-most hit is tried; if the tutorial filters it out, nothing is
            // selected, even when an object behind it would pass.
            return deepest != null ? filter(deepest) : null;
        }
        else {
            return null;
        }
    }

    /**
     * Throws NullPointerException in callers that dereference the result when the id is not in the
     * activity layout.
     */
    public View findViewById(int id)
    {
        return mMapViewActivity.findViewById(id);
    }

    /**
     * Creates the Manipulator for the gesture started by the given MotionEvent.
     * @param ev the gesture's MotionEvent
     */
    protected Manipulator getManipulatorFor(MotionEvent ev) {
        final DisplayGroup target = findTargetFor(ev);
        // Touching a player object drags that object; touching anything else, or nothing, pans the
        // camera.
        if(target instanceof PlayerMapObject) {
            return new PlayerObjectManipulator(mScene,(PlayerMapObject) target, ev.getX(), ev.getY());
        } else {
            return new CameraManipulator(mScene, ev.getX(), ev.getY());
        }
    }

    protected void hideViews(int... ids) {
        for (int id : ids) {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for child to deal with motion events.
     */
    public boolean onMotionEvent(MotionEvent ev) {
        // Without a scene, events are reported as unhandled so they can go elsewhere.
        if (mScene == null) {
            return false;
        }
        final int action = ev.getAction();
        final Camera camera = mScene.getCamera();

        switch (action) {
            // getAction() is compared without masking, so pointer-down and pointer-up actions of a
            // second finger do not match these cases.
            case MotionEvent.ACTION_DOWN:
                // we only try to select when there's basically one contact
                // and at that *start* of the gesture, not during it.
                if (ev.getPointerCount() == 1) {
                    // A new manipulator replaces any unfinished one; the old one is dropped
                    // without end() being called.
                    mManipulator = getManipulatorFor(ev);
                } else {
                    // reset last zoom distance back to 0
                    lastPinchDistance = 0;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 1) {
                    if (mManipulator != null) {
                        // manipulation takes precedence over selection
                        mManipulator.dragTo(ev.getX(), ev.getY());
                    }
                } else {
                    // Pinch resize the zoom scale between 1.0 and 0.35f.

                    // dampen zoom based on delta, so zooming is smoother and wont "jump".
                    final float DAMPEN = 320f;

                    // A lastPinchDistance of 0 means a new pinch, so the first move only records
                    // the distance and zooms nothing.
                    float currentDistance = IsoMath.distanceBetweenPoint(ev);
                    if (lastPinchDistance == 0) {
                        lastPinchDistance = currentDistance;
                        lastZoomDelta = 0;
                    } else {
                        // Example: fingers moving 32 px further apart give 32 / 320 = 0.1 zoom
                        // change before clamping.
                        float zoomDelta = (currentDistance - lastPinchDistance) / DAMPEN;
                        // insure we only zoom one direction, based on the first delta
                        if (lastZoomDelta == 0 || (lastZoomDelta < 0 ? zoomDelta < 0 : zoomDelta > 0)) {
                            // don't allow zooming if the delta is too large
                            if (zoomDelta > -0.1f && zoomDelta < 0.1f) {
                                float zoom = camera.getZoom().x;
                                zoom += zoomDelta;
                                // Zoom is held between ZOOM_MIN (0.35) and ZOOM_MAX (1.0).
                                if (zoom >= CameraManipulator.ZOOM_MAX) {
                                    zoom = CameraManipulator.ZOOM_MAX;
                                } else if (zoom <= CameraManipulator.ZOOM_MIN) {
                                    zoom = CameraManipulator.ZOOM_MIN;
                                }
                                mScene.getCamera().setZoom(zoom);
                                // keep the camera within its bounds at the new zoom
                                if (mManipulator != null) {
                                    // A zero delta only clamps the camera again for the new zoom,
                                    // because the visible area, and so the bounds, depend on zoom.
                                    mManipulator.constrain(0,0);
                                }
                            }
                        }
                        // The last delta is stored even when it was rejected, so a run of rejected
                        // deltas of the other sign can switch the direction.
                        lastZoomDelta = zoomDelta;
                    }
                    lastPinchDistance = currentDistance;
                }
                if (mManipulator != null) {
                    // This flag is set on every move, including moves shorter than the drag
                    // threshold.
                    mManipulator.mUnderDirectControl = true;
                }

                break;

            case MotionEvent.ACTION_UP:
                if (ev.getPointerCount() == 1) {
                    if (mManipulator != null) {
                        if (mManipulator.wasSelected()) {
                            if (lastSelected != null) {
                                if (lastSelected.getTarget() == mManipulator.getTarget()) {
                                    // Tapping the same target again alternates the count 1, 2, 1,
                                    // 2, so subclasses can handle a first and second tap
                                    // differently.
                                    mSelectCount = (mSelectCount % 2) + 1; // just alternate 1-2
                                } else {
                                    // new selection = new count (reset back to 1) + release previously selected
                                    mSelectCount = 1;

                                    // A different target was tapped, so the old selection is told
                                    // before the new one takes over.
                                    lastSelected.onUnSelect();
                                }
                            } else {
                                // (first) new selection = new count (reset back to 1)
                                mSelectCount = 1;
                            }

                            // what we have is surely what we just selected, wheter freshly or again
                            lastSelected = mManipulator;
                        }
                        // instead, notify the subclass of the selecton/manipulation
                        mManipulator.end(mSelectCount);

                        // manipulation ends with the gesture
                        mManipulator = null;
                    }
                } else {
                    // reset last zoom distance back to 0
                    lastPinchDistance = 0;
                }
                break;
        }
        return true;
    }

    protected void registerAsClickListener(int... ids) {
        for (int id : ids) {
            // This overload wraps the listener in a throttle against repeated taps; the view
            // overloads below do not. All assume the controller implements View.OnClickListener,
            // or the cast throws.
            findViewById(id).setOnClickListener(new ThrottleOnClickListenerWrapper((View.OnClickListener) this));
        }
    }

    protected void registerAsClickListener(View view, int... ids) {
        for (int id : ids) {
            view.findViewById(id).setOnClickListener((View.OnClickListener) this);
        }
    }

    protected void registerAsClickListener(View view, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(listener);
        }
    }
    public abstract void onEnter(Object... args);

    public abstract void onExit();

    /**
     * @param selectable if false, no objects on the map can be selected and interacted with.  If true the objects
     * on the map can be selected and interacted with.
     */
    public void setObjectSelectEnabled(boolean selectable) {
        mObjectSelectEnabled = selectable;
    }

    protected void setViewImageResource(int viewId, int imageId) {
        ((ImageView) findViewById(viewId)).setImageResource(imageId);
    }

    protected void setViewText(int viewId, int stringId) {
        ((TextView) findViewById(viewId)).setText(stringId);
    }

    protected void setViewText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    protected void showViews(int... ids) {
        for (int id : ids) {
            findViewById(id).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears both the finished selection and any gesture still in progress; onUnSelect may run
     * twice when both refer to the same manipulator.
     */
    protected void unselectAll() {
        if (lastSelected != null) {
            lastSelected.onUnSelect();
            lastSelected = null;
        }
        if (mManipulator != null) {
            mManipulator.onUnSelect();
            mManipulator = null;
        }
    }

    /**
     * Applies map expansion changes from a PlayerMap object by updating the model.
     * @param playerMap with the expanded area
     */
    public void applyHoodExpansion(final PlayerMap playerMap) {
        // Update PlayerMap
        RPGPlusApplication.gameModel().mPlayerMap = playerMap;
    }
}
