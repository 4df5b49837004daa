/*
 * Receives the card login reply for CardLoginActivity. On success it logs the raw response and, if
 * the activity is active, parses it, clears AppConfig.loginKey and passes the code and the parsed
 * bean to handleLoginResult. A failure shows a toast. In both paths the dialogs are dismissed
 * last, even when the activity is inactive.
 */
package com.jalnenor.ui.login;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.ui.login.resp.CardLoginResp;
import com.jalnenor.ui.login.resp.CardLoginRespBean;
import com.jalnenor.widget.DialogManager;

class CardLoginCallback implements ResultCallback {

	final CardLoginActivity activity;
	
	CardLoginCallback(final CardLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void success(final String error, final String response) {
		DebugLog.info(activity.tag, response);
		if (activity.isActive) {
    		CardLoginRespBean cardLoginResp = CardLoginResp.getCardLoginResp(response);
    		AppConfig.loginKey = "";
    		activity.handleLoginResult(error, cardLoginResp);
    		DebugLog.info("TAG", error + "jjjjjjjjj");
    	}
		DialogManager.getInstance().dismissAll();
	}

	@Override
	public void fail() {
		if (activity.isActive) {
			activity.showToast("\u8c8c\u4f3c\u7f51\u7edc\u6709\u70b9\u4e0d\u597d\uff0c\u68c0\u67e5\u4e00\u4e0b\u5427(^_^)");
		}
		DialogManager.getInstance().dismissAll();
	}
	
}
