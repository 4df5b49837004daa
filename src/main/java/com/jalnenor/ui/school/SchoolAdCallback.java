/*
 * Receives the banner response for a school page and always logs it. Only on code "0" does it
 * parse the result with Gson through FirstAdTypeToken, store the list in the fragment's banners
 * field and show it; failures are only logged.
 */
package com.jalnenor.ui.school;

import com.google.gson.Gson;
import com.jalnenor.bean.FirstAdBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;

class SchoolAdCallback implements ResultCallback {

	final SchoolFragment fragment;
	
	SchoolAdCallback(SchoolFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void success(String code, String result) {
		
		DebugLog.info(fragment.logTag, "------->>" + result);
		if(code.equals("0")){
			FirstAdBean bean = new Gson().fromJson(result, new FirstAdTypeToken(this).getType());
			fragment.banners = bean.getList();
			fragment.showBanners(1, fragment.banners);
		}
	}
	@Override
	public void fail() {
		DebugLog.info(fragment.logTag, "学校广告请求失败");
	}

}
