/*
 * A ScrollView with no fading edges that gives up interception while a DragGridView drag is
 * active, so the drag keeps the touch stream.
 */
package com.jalnenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BusinessScrollView extends ScrollView {

	private static double threshold = 90;
	private GestureDetector gestureDetector = new GestureDetector(
			new ScrollListener());

	public BusinessScrollView(Context context, AttributeSet attr) {
		super(context, attr);
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// && short-circuits, so the gesture detector sees an event only when ScrollView would
		// intercept it; interception then also needs onScroll below to return true.
		return super.onInterceptTouchEvent(ev)
				&& gestureDetector.onTouchEvent(ev);
	}

	class ScrollListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if (!DragGridView.getFlag()) {
				return true;
			} else {
				return false;
			}

		}
	}
}
