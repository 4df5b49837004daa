/*
 * Handles the reply to a password reset by date on ChangePwdActivity. Code "0" shows a success
 * toast, and any other code shows the ErrDesc value from the JSON response without logging it. All
 * paths restore the submit button and hide the progress layout.
 */
package com.jalnenor.ui.login;

import android.view.View;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.util.JsonUtils;

class ResetPwdCallback implements ResultCallback {

	final ChangePwdActivity activity;
	
	ResetPwdCallback(final ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void success(final String error, final String response) {
		if ("0".equals(error)) {
			activity.showToast("\u5bc6\u7801\u8bbe\u7f6e\u6210\u529f\uff0c\u901f\u6765\u56f4\u89c2\u5427");
		} else {
			activity.showToast(JsonUtils
					.getStringValue(response, "ErrDesc"));
		}
		activity.submitButton.setVisibility(View.VISIBLE);
		activity.proPwdLayout.setVisibility(View.GONE);
	}

	@Override
	public void fail() {
		activity.showToast("\u8c8c\u4f3c\u7f51\u7edc\u6709\u70b9\u4e0d\u597d\uff0c\u68c0\u67e5\u4e00\u4e0b\u5427(^_^)");
		activity.submitButton.setVisibility(View.VISIBLE);
		activity.proPwdLayout.setVisibility(View.GONE);
	}
	
}
