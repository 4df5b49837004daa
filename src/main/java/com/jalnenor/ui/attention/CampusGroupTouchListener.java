/*
 * On any touch, marks the CampusGroup as out, lets its announcement adapter show images, and hides
 * the welcome view, consuming the event.
 */
package com.jalnenor.ui.attention;

import android.view.MotionEvent;
import android.view.View;

class CampusGroupTouchListener implements View.OnTouchListener {

    final CampusGroup campusGroup;

    CampusGroupTouchListener(CampusGroup campusGroup) {
        this.campusGroup = campusGroup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        campusGroup.isOut = true;
        // Passes the flag set just above, so the adapter receives true here.
        campusGroup.announcementAdapter.setCanShowImage(campusGroup.isOut);
        campusGroup.hideWelcome();
        return true;
    }
}
