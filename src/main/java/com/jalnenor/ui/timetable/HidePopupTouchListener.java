/*
 * Touch handler that, on any touch event, hides the main activity's add-time image and sets
 * addMode to true. Returning true consumes the event.
 */
package com.jalnenor.ui.timetable;

import android.view.MotionEvent;
import android.view.View;

class HidePopupTouchListener implements View.OnTouchListener {
    final TimetableMainActivity activity;

    HidePopupTouchListener(TimetableMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.addTimeImage.setVisibility(View.GONE);
        activity.addMode = true;
        return true;
    }
}
