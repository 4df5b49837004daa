/*
 * Touch handler that sets CampusYingytActivity's isOut flag to true, expands the campus adapter to
 * that state and hides the overlay, returning true to consume the touch.
 */
package com.jalnenor.ui.campusbbs;

import android.view.MotionEvent;
import android.view.View;

class YingytFlagTouchListener implements View.OnTouchListener {
    final CampusYingytActivity activity;

    YingytFlagTouchListener(CampusYingytActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.isOut = true;
        activity.campusAdapter.setExpanded(activity.isOut);
        activity.hideOverlay();
        return true;
    }
}
