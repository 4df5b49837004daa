/*
 * Touch handler that CampusGroupAnimationListener installs when an animation ends. Any touch sets
 * the activity's isOutside, passes it to the adapter's setCanShowImage, starts the hide animation
 * and consumes the event.
 */
package com.jalnenor.ui.attention;

import android.view.MotionEvent;
import android.view.View;

class AnimationEndTouchListener implements View.OnTouchListener {
    final CampusGroupAnimationListener listener;

    AnimationEndTouchListener(CampusGroupAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        listener.activity.isOutside = true;
        listener.activity.announcementAdapter.setCanShowImage(listener.activity.isOutside);
        listener.activity.startHideAnimation();
        return true;
    }
}
