package jp.talveren.rpgplus.models.area;

import java.util.ArrayList;
import java.util.List;

/**
 * List of coordinates to use when clamping the camera to the edge of an area.
 */
public class MWCameraBounds {
    /** Points to use for clamping the camera */
    public List<Integer> mGridPoints = new ArrayList<Integer>(4);

    /** Add a coordinate to our map bounds */
    public void addCoordinate(int coordinate) {
        // Values are appended in call order; the list starts with room for four but grows past
        // that.
        mGridPoints.add(coordinate);
    }
}
