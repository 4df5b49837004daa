/*
 * Gives Gson the HomeBean type for parsing; the token itself never reads the stored activity
 * reference.
 */
package com.jalnenor.ui.findoldgoods;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.HomeBean;

class HomeBeanTypeToken extends TypeToken<HomeBean> {
	final FindOldGoodsMainActivity activity;

	HomeBeanTypeToken(FindOldGoodsMainActivity activity) {
		this.activity = activity;
	}
}
