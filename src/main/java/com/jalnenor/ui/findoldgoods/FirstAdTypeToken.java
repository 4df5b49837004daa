/*
 * Captures the generic type FirstAdBean<FirstRspBean> so Gson can deserialize ad JSON into it
 * despite type erasure; the activity field is not read here.
 */
package com.jalnenor.ui.findoldgoods;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.FirstAdBean;
import com.jalnenor.bean.FirstRspBean;

class FirstAdTypeToken extends TypeToken<FirstAdBean<FirstRspBean>> {
	final FindOldGoodsMainActivity activity;

	FirstAdTypeToken(FindOldGoodsMainActivity activity) {
		this.activity = activity;
	}
}
