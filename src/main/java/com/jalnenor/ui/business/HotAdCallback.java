/*
 * Handles the reply to the hot ad request. An error code of "0" passes the response text to
 * showHotAds. Any other code, or a failure, is only logged.
 */
package com.jalnenor.ui.business;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;

class HotAdCallback implements ResultCallback{

	
	final BusinessFragment fragment;
	HotAdCallback(BusinessFragment fragment){
		this.fragment =fragment;
	}
	@Override
	public void success(String errno, String content) {
		DebugLog.info(fragment.tag,"聚会达人hot请求: content: "+ content);
		if (errno.equals("0")) {
			try {
				fragment.showHotAds(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void fail() {
		DebugLog.info(fragment.tag,"hotAd请求失败");
		
	}

}
