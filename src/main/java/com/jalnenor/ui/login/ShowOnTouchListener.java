/*
 * Touch listener that makes the touched view visible and returns false, so the touch event still
 * reaches the view's other handlers.
 */
package com.jalnenor.ui.login;

import android.view.MotionEvent;
import android.view.View;

class ShowOnTouchListener implements View.OnTouchListener {

	final ChangePwdActivity activity;
	
	ShowOnTouchListener(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.setVisibility(View.VISIBLE);
		return false;
	}
	
}
