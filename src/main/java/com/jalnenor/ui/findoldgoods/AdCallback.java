/*
 * Receives the result of the second-hand ad request for FindOldGoodsMainActivity. Every response
 * is logged; only code "0" passes the content to bindAdJson, and any exception from binding is
 * printed rather than propagated.
 */
package com.jalnenor.ui.findoldgoods;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;

class AdCallback implements ResultCallback {
	final FindOldGoodsMainActivity activity;

	AdCallback(FindOldGoodsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(String code, String content) {
		DebugLog.info(activity.mainTag, "找二手广告请求"+content);
		if (code.equals("0")) {
			try {
				activity.bindAdJson(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void fail() {
		DebugLog.info(activity.mainTag, "------找二手广告请求失败-----");
	}
}
