/*
 * Shows the date wheel when the field gains focus; losing focus does not hide it.
 */
package com.jalnenor.ui.login;

import android.view.View;

/**
 * 入网日期输入框获得焦点时显示年月选择轮。
 */
class BizDateFocusListener implements View.OnFocusChangeListener {

	final ChangePwdActivity activity;

	BizDateFocusListener(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.resetWheelLayout.setVisibility(View.VISIBLE);
		}
	}

}
