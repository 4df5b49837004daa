/*
 * Clears the activity main view's touch listener when an animation starts. When the animation
 * ends, it attaches a fresh PageTouchListener. While the animation runs, no touch listener on that
 * view reacts.
 */
package com.jalnenor.ui.campusbbs;

import android.view.animation.Animation;

class ListTouchAnimationListener implements android.view.animation.Animation.AnimationListener {
    final CampusOtherActivity activity;

    ListTouchAnimationListener(CampusOtherActivity campusotheractivity) {
        activity = campusotheractivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.mainView.setOnTouchListener(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A new listener is built on each animation end rather than keeping one across animations.
        activity.mainView.setOnTouchListener(new PageTouchListener(this));
    }
}
