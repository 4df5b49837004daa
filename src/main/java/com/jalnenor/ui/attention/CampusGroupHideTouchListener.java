/*
 * Touch listener that, on any touch, hides the CampusGroup's welcome layout and records that it is
 * no longer shown.
 */
package com.jalnenor.ui.attention;

import android.view.MotionEvent;
import android.view.View;

class CampusGroupHideTouchListener implements View.OnTouchListener {

    final CampusGroup campusGroup;

    CampusGroupHideTouchListener(CampusGroup campusGroup) {
        this.campusGroup = campusGroup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        campusGroup.welcomeLayout.setVisibility(View.GONE);
        campusGroup.welcomeShown = false;
        // Returning true consumes the event, so the view does no further handling of this touch.
        return true;
    }
}
