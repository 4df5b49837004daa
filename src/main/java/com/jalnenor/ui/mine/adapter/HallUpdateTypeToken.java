/*
 * Subclasses Gson's TypeToken so getType reports HallUpdateBean, which is read from this class's
 * generic superclass.
 */
package com.jalnenor.ui.mine.adapter;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.HallUpdateBean;

class HallUpdateTypeToken extends TypeToken<HallUpdateBean> {
	final HallUpdateCallback outer;

	HallUpdateTypeToken(HallUpdateCallback outer) {
		this.outer = outer;
	}
}
