/*
 * Hides NoCampusGroup's welcome overlay on any touch. It returns true to consume the event, so the
 * touched view does not handle it any further.
 */
package com.jalnenor.ui.attention;

import android.view.MotionEvent;
import android.view.View;

class NoCampusGroupTouchListener implements android.view.View.OnTouchListener {
    final NoCampusGroup group;

    NoCampusGroupTouchListener(NoCampusGroup noCampusGroup) {
        group = noCampusGroup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        group.welcomeLayout.setVisibility(View.GONE);
        return true;
    }
}
