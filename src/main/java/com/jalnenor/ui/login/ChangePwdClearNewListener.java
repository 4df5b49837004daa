/*
 * Empties the repeat-password field on each click; pwdEdit is cleared by
 * ChangePwdClearOldListener.
 */
package com.jalnenor.ui.login;

import android.view.View;

/**
 * 清空重复密码输入框。
 */
class ChangePwdClearNewListener implements View.OnClickListener {

	final ChangePwdActivity activity;

	ChangePwdClearNewListener(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.repeatPwdEdit.setText("");
	}

}
