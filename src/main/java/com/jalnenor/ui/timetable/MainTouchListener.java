/*
 * Touch handler that returns true for every event, so the view it is attached to consumes all
 * touches without acting on them.
 */
package com.jalnenor.ui.timetable;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {

    final TimetableMainActivity activity;

    MainTouchListener(TimetableMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
