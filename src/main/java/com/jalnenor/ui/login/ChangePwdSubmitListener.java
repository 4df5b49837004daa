/*
 * Validates the reset form in a fixed order and stops at the first failing check, which shows a
 * toast. Only when every check passes does it request the SMS code and start the countdown.
 */
package com.jalnenor.ui.login;

import android.view.View;

import com.jalnenor.util.CommonUtils;

/**
 * 重置密码的提交按钮：校验手机号、证件号和新密码，通过后发送短信验证码并开始倒计时。
 */
class ChangePwdSubmitListener implements View.OnClickListener {

	final ChangePwdActivity activity;

	ChangePwdSubmitListener(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 倒计时中不重复发送
		if (!activity.idle) {
			return;
		}
		String mobile = activity.mobileCodeEdit.getText().toString().trim();
		String pwd = activity.pwdEdit.getText().toString().trim();
		String repeatPwd = activity.repeatPwdEdit.getText().toString().trim();
		String cardNumber = activity.cardNumberEdit.getText().toString().trim();
		// This checks length only: any 11 characters pass here.
		if (mobile.length() != 11) {
			activity.showToast("请输入正确的手机号码");
		} else if (!activity.byDate && CommonUtils.isBlank(cardNumber)) {
			activity.showToast("请输入证件号码");
		} else if (!pwd.matches("[0-9]{6}")) {
			activity.showToast("请输入6位数字密码");
		} else if (!pwd.equals(repeatPwd)) {
			activity.showToast("两次输入的密码不一致");
		} else if (ChangePwdActivity.checkWeakPassword(activity, pwd) || activity.containsSubstring(mobile, pwd)) {
			// 弱密码，提示已在检查中给出
		} else {
			activity.requestSmsCode();
			activity.startCountdown();
		}
	}

}
