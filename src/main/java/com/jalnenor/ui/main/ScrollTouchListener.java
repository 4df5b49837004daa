/*
 * Stops ancestor views from taking over a touch gesture on this view from the first touch until
 * the finger lifts.
 */
package com.jalnenor.ui.main;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    ScrollTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Requested on down and again on every move; ViewGroup passes the request up
                // through the whole parent chain.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Disallow the parent to intercept touch events.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Allow the parent to intercept touch events.
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }

        }
        // Returning false leaves the event unconsumed, so the view still handles it itself.
        return false;
    }
}
