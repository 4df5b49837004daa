/*
 * Subclassing TypeToken keeps the generic type FirstAdBean<FirstRspBean> available at runtime, so
 * Gson can parse banner responses into it.
 */
package com.jalnenor.ui.school;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.FirstAdBean;
import com.jalnenor.bean.FirstRspBean;

class FirstAdTypeToken extends TypeToken<FirstAdBean<FirstRspBean>>{

	final SchoolAdCallback callback;
	
	FirstAdTypeToken(SchoolAdCallback callback) {
		this.callback = callback;
	}

}
