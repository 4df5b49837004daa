/*
 * Animation listener that clears mainLayout's touch listener while an animation runs, so touches
 * then cannot start the hide animation. It installs AnimationEndTouchListener once the animation
 * ends.
 */
package com.jalnenor.ui.attention;

import android.view.animation.Animation;

class CampusGroupAnimationListener implements Animation.AnimationListener {

    final CampusGroupOther activity;

    CampusGroupAnimationListener(CampusGroupOther activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.mainLayout.setOnTouchListener(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.mainLayout.setOnTouchListener(new AnimationEndTouchListener(this));
    }
}
