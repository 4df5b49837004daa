/*
 * Toggles parent touch interception according to the touch action, so the view it is attached to
 * keeps its gestures from being taken by scrolling ancestors.
 */
package com.jalnenor.ui.main;

import android.view.MotionEvent;
import android.view.View;

class TouchParentInterceptListener implements View.OnTouchListener {
    final MainFragment host;

    TouchParentInterceptListener(final MainFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 按下或滑动时禁止父控件拦截触摸事件，抬起时恢复
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // A ViewGroup passes this request on to its own parent, so every ancestor up the
                // chain stops intercepting.
                v.getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_UP:

                v.getParent().requestDisallowInterceptTouchEvent(false);

                break;

            case MotionEvent.ACTION_MOVE:

                v.getParent().requestDisallowInterceptTouchEvent(true);

                break;
            default:
                break;
        }
        // Returns false so the view still receives and handles the event itself; this listener
        // only changes how the parent behaves.
        return false;
    }
}
