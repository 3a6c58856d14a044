/*
 * Animation listener that hides the given image view and detaches the animation once it ends;
 * repeat and start events are ignored.
 */
package jp.talveren.rpgplus.activities.map;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class MapViewActivity$28 implements Animation.AnimationListener {
    final MapViewActivity activity;
    final ImageView view;

    MapViewActivity$28(MapViewActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE also takes the view out of layout, so it no longer takes up space.
        view.setVisibility(View.GONE);
        // Clearing the animation drops the view's reference to the finished animation.
        view.setAnimation(null);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
