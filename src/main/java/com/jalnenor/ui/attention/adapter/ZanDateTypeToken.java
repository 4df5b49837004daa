/*
 * Gives Gson the ZanDate type through getType, so PraiseCallback can parse a reply.
 */
package com.jalnenor.ui.attention.adapter;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.ZanDate;

class ZanDateTypeToken extends TypeToken<ZanDate> {
	final PraiseCallback callback;

	ZanDateTypeToken(PraiseCallback callback) {
		this.callback = callback;
	}
}
