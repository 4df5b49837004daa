/*
 * Handles the reply to the SMS code request. On success the content is stored in extraText, which
 * SmsCodeConfirmListener compares with the code the user typed. On failure it shows a toast and
 * sets countdown to 0.
 */
package com.jalnenor.ui.login;

import com.jalnenor.http.DecryptResponseHandler;

class SmsCodeCallback extends DecryptResponseHandler {
	
	final ChangePwdActivity activity;

	SmsCodeCallback(final ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.showToast("\u9a8c\u8bc1\u77ed\u4fe1\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
		activity.countdown = 0;
	}

	@Override
	public void success(String content, String code) {
		activity.extraText = content;
	}
	
}
