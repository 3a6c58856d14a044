/*
 * Lays children side by side, one width apart, with the current screen at the left edge;
 * snapToScreen ignores animate, skips locked or out-of-range requests, and tells the listener
 * before and after the switch.
 */
package com.egoclean.android.widget.flinger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ViewFlinger widget: a horizontal pager that shows one child (screen) at a
 * time, snaps between screens on request and tells its listener; no touch flinging.
 */
public class ViewFlinger extends ViewGroup {

    /** Told when the shown screen changes. */
    public interface OnScreenChangeListener {
        void onScreenChanging(View newScreen, int newScreenIndex);

        void onScreenChanged(View newScreen, int newScreenIndex);
    }

    private int currentScreen = 0;
    private boolean locked = false;
    private OnScreenChangeListener listener;

    public ViewFlinger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        this.listener = listener;
    }

    public void lockCurrentScreen() {
        locked = true;
    }

    public void unlockCurrentScreen() {
        locked = false;
    }

    public void snapToScreen(int screen, boolean animate) {
        if (locked || screen < 0 || screen >= getChildCount()) {
            return;
        }
        View view = getChildAt(screen);
        if (listener != null) {
            listener.onScreenChanging(view, screen);
        }
        currentScreen = screen;
        requestLayout();
        if (listener != null) {
            listener.onScreenChanged(view, screen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i - currentScreen) * width;
            getChildAt(i).layout(left, 0, left + width, b - t);
        }
    }
}
