/*
 * Keeps a drag that moves more sideways than up or down for this horizontal scroller, by asking
 * the parent chain not to intercept during such moves and withdrawing that request on any other
 * action.
 */
package com.jalnenor.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

/**
 * 放在竖直 ScrollView 中的横向滚动控件：横向拖动时不让外层拦截。
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    private float downX;
    private float downY;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for every later move of the same gesture.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (parent != null) {
                    // A tie, such as no movement yet, gives false and leaves the parent free to
                    // intercept.
                    parent.requestDisallowInterceptTouchEvent(
                            Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY));
                }
                break;
            // Up, cancel and any other action value hand interception back, so the next gesture
            // starts unblocked.
            default:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
