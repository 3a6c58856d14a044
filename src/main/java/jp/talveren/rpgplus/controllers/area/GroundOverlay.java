/*
 * Plain data holder for a ground overlay's density, index and type.
 */
package jp.talveren.rpgplus.controllers.area;

public class GroundOverlay {
    public int mDensity;
    public int mIndex;
    public String mType;
}
