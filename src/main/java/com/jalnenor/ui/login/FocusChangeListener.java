/*
 * Focus listener for ChangePwdActivity views; its callback is empty, so focus changes do nothing
 * here.
 */
package com.jalnenor.ui.login;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {

	
	final ChangePwdActivity activity;
	
	FocusChangeListener(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFoucs) {
	}
	
}
