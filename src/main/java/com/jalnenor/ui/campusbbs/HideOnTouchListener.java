/*
 * Hides the group's welcome layout on any touch and returns true, which consumes the event so the
 * touched view gets nothing further.
 */
package com.jalnenor.ui.campusbbs;

import android.view.MotionEvent;
import android.view.View;

class HideOnTouchListener implements View.OnTouchListener {
    final NoCampusGroup group;

    HideOnTouchListener(NoCampusGroup group) {
        this.group = group;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        group.welcomeLayout.setVisibility(View.GONE);
        return true;
    }
}
