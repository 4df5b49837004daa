/*
 * Touch handler for CampusOtherActivity that marks the page as at top, sets the announcement
 * adapter's expanded state to match, and starts the animated hiding of the welcome layout. It
 * consumes the touch.
 */
package com.jalnenor.ui.campusbbs;

import android.view.MotionEvent;
import android.view.View;

class CampusOtherTouchListener implements View.OnTouchListener {
    final CampusOtherActivity activity;

    CampusOtherTouchListener(CampusOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.isAtTop = true;
        activity.announcementAdapter.setExpanded(activity.isAtTop);
        activity.hideWelcomeWithAnimation();
        return true;
    }
}
