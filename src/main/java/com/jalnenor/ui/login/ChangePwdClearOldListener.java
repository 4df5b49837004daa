/*
 * Empties pwdEdit on each click; the repeat field is cleared by ChangePwdClearNewListener.
 */
package com.jalnenor.ui.login;

import android.view.View;

/**
 * 清空新密码输入框。
 */
class ChangePwdClearOldListener implements View.OnClickListener {

	final ChangePwdActivity activity;

	ChangePwdClearOldListener(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pwdEdit.setText("");
	}

}
