/*
 * Touch handler that removes CampusYingytActivity's welcome layout from view and records it as not
 * shown, consuming the touch.
 */
package com.jalnenor.ui.campusbbs;

import android.view.MotionEvent;
import android.view.View;

class YingytHideTouchListener implements View.OnTouchListener {
    final CampusYingytActivity activity;

    YingytHideTouchListener(CampusYingytActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.welcomeLayout.setVisibility(View.GONE);
        activity.welcomeShown = false;
        return true;
    }
}
