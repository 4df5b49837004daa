/*
 * Gates touches on CampusYingytActivity's overlay around an animation. The overlay's touch
 * listener is removed when the animation starts, and a new YingytAnimTouchListener is attached
 * when it ends, so touches during the animation reach no handler.
 */
package com.jalnenor.ui.campusbbs;

import android.view.animation.Animation;

class YingytAnimationListener implements Animation.AnimationListener {
    final CampusYingytActivity activity;

    YingytAnimationListener(CampusYingytActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.overlayLayout.setOnTouchListener( null );
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.overlayLayout.setOnTouchListener(new YingytAnimTouchListener(this));
    }
}
