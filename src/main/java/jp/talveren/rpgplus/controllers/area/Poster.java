/*
 * Plain data holder for a poster's index, image, scale and x/y position.
 */
package jp.talveren.rpgplus.controllers.area;

public class Poster {
    public int    mIndex;
    public String mImage;
    public float  mScale;
    public int    mX;
    public int    mY;
}
