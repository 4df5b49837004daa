/*
 * Touch handler attached when YingytAnimationListener's animation ends. It marks
 * CampusYingytActivity as out, expands its campus adapter to match, and hides the overlay,
 * consuming the touch.
 */
package com.jalnenor.ui.campusbbs;

import android.view.MotionEvent;
import android.view.View;

class YingytAnimTouchListener implements View.OnTouchListener {
    final YingytAnimationListener owner;

    YingytAnimTouchListener(YingytAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.activity.isOut = true;
        owner.activity.campusAdapter.setExpanded(owner.activity.isOut);
        owner.activity.hideOverlay();
        return true;
    }
}
