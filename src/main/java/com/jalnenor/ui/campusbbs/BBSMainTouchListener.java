/*
 * Any touch on the view this listener is set on hides BBSMainActivity's welcomeLayout. Returning
 * true consumes the touch.
 */
package com.jalnenor.ui.campusbbs;

import android.view.MotionEvent;
import android.view.View;

class BBSMainTouchListener implements View.OnTouchListener {
    final BBSMainActivity activity;

    BBSMainTouchListener(BBSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.welcomeLayout.setVisibility(View.GONE);
        return true;
    }
}
