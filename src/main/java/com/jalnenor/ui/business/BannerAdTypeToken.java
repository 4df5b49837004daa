/*
 * Carries the generic type FirstAdBean<FirstRspBean> so Gson can parse banner replies into it.
 */
package com.jalnenor.ui.business;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.FirstAdBean;
import com.jalnenor.bean.FirstRspBean;

class BannerAdTypeToken extends TypeToken<FirstAdBean<FirstRspBean>> {
	
	final BusinessFragment fragment;
	BannerAdTypeToken(BusinessFragment fragment){
		this.fragment =fragment;
	}

}
