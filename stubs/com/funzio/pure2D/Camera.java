package com.funzio.pure2D;

import android.graphics.PointF;

/**
 * Stand-in for the 2D engine's camera: a centre position in scene coordinates, the size of the
 * view in scene units and a zoom. With zoom z the view shows size / z scene units around the centre.
 */
public class Camera {

    protected final PointF mPosition = new PointF();
    protected final PointF mSize = new PointF();
    protected final PointF mZoom = new PointF(1, 1);

    public Camera(final PointF center, final PointF size) {
        mPosition.set(center.x, center.y);
        mSize.set(size.x, size.y);
    }

    public PointF getPosition() {
        return mPosition;
    }

    public void setPosition(final PointF position) {
        mPosition.set(position.x, position.y);
    }

    public void setPosition(final float x, final float y) {
        mPosition.set(x, y);
    }

    public PointF getSize() {
        return mSize;
    }

    public PointF getZoom() {
        return mZoom;
    }

    public void setZoom(final float zoom) {
        mZoom.set(zoom, zoom);
    }

    public void setZoom(final float zoomX, final float zoomY) {
        mZoom.set(zoomX, zoomY);
    }
}
