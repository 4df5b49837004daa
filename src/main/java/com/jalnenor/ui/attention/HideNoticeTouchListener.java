/*
 * Touch handler that dismisses the welcome guide: any touch sets welcomeLayout to GONE, clears
 * isNoteShowing and consumes the event.
 */
package com.jalnenor.ui.attention;

import android.view.MotionEvent;
import android.view.View;

class HideNoticeTouchListener implements View.OnTouchListener {

    final CampusGroupOther activity;

    HideNoticeTouchListener(CampusGroupOther activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.welcomeLayout.setVisibility(View.GONE);
        activity.isNoteShowing = false;
        return true;
    }
}
