/*
 * Calls the activity's stopCountdown each time the dialog it is attached to is cancelled.
 */
package com.jalnenor.ui.login;

import android.content.DialogInterface;

/**
 * 取消短信验证码对话框：停止倒计时，可重新获取验证码。
 */
class ChangePwdCancelListener implements DialogInterface.OnCancelListener {

	final ChangePwdActivity activity;

	ChangePwdCancelListener(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.stopCountdown();
	}

}
