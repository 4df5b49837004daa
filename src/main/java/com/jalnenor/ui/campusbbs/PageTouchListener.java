/*
 * Touch handler reached through a ListTouchAnimationListener. It uses that listener's activity to
 * mark the page as at top, sets the announcements to expanded, and hides the welcome layout with
 * animation, consuming the touch.
 */
package com.jalnenor.ui.campusbbs;

import android.view.MotionEvent;
import android.view.View;

class PageTouchListener implements View.OnTouchListener {
    final ListTouchAnimationListener page;

    PageTouchListener(ListTouchAnimationListener page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        page.activity.isAtTop = true;
        page.activity.announcementAdapter.setExpanded(page.activity.isAtTop);
        page.activity.hideWelcomeWithAnimation();
        return true;
    }
}
