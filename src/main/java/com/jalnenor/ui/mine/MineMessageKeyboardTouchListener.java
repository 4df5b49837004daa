/*
 * Touch listener for MineMessage that looks up the input method service and returns false, so the
 * touch is not consumed and still reaches the view's own handling.
 */
package com.jalnenor.ui.mine;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MineMessageKeyboardTouchListener implements View.OnTouchListener {
	final MineMessage activity;

	MineMessageKeyboardTouchListener(MineMessage minemessage) {
		activity = minemessage;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		InputMethodManager inputmethodmanager = (InputMethodManager) activity
				.getSystemService("input_method");
		return false;
	}
}
