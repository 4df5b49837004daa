/*
 * Handles the reply to the banner ad request made by BusinessFragment. An error code of "0" passes
 * the response text to showBannerAds. Any other code, or a failure, is only logged.
 */
package com.jalnenor.ui.business;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;

class BannerAdCallback implements ResultCallback{

	final BusinessFragment fragment;
	BannerAdCallback(BusinessFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void success(String errCode, String content) {
		DebugLog.info(fragment.tag,"聚会达人广告请求: content: "+ content);
		if (errCode.equals("0")) {
			try {
				fragment.showBannerAds(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void fail() {
		DebugLog.info(fragment.tag,"聚会达人请求失败");		
	}

}
