/*
 * Gson TypeToken subclass whose generic argument, MsgBean, supplies the target type for parsing.
 */
package com.jalnenor.ui.mine;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.ui.mine.bean.MsgBean;

class MsgBeanTypeToken extends TypeToken<MsgBean>{
	final MineMsgActivity activity;
	MsgBeanTypeToken(MineMsgActivity activity){
		this.activity = activity;
	}
}
