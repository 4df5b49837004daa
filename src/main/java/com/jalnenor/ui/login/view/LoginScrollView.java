/*
 * A ScrollView that calls a registered TouchListener each time it handles a touch event, and
 * reports every dispatched event as consumed.
 */
package com.jalnenor.ui.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LoginScrollView extends ScrollView {
	private TouchListener touchListener;

	public LoginScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// setScollViewOnTouchListener must be called first; with no listener set, this line throws
		// a NullPointerException.
		touchListener.onTouched();
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		// Returns true whatever the superclass returned.
		return true;
	}

	public interface TouchListener {
		public void onTouched();
	}

	public void setScollViewOnTouchListener(TouchListener mTouchListener) {
		this.touchListener = mTouchListener;
	}
}
