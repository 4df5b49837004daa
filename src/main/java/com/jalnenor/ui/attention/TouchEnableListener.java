/*
 * Touch handler that sets the activity's isOutside, passes it to the adapter's setCanShowImage and
 * starts the hide animation, consuming every touch.
 */
package com.jalnenor.ui.attention;

import android.view.MotionEvent;
import android.view.View;

class TouchEnableListener implements View.OnTouchListener {

    final CampusGroupOther activity;

    TouchEnableListener(CampusGroupOther activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.isOutside = true;

        activity.announcementAdapter.setCanShowImage(activity.isOutside);
        activity.startHideAnimation();

        return true;
    }
}
