/*
 * Parses a card-binding JSON reply into a CardBindRespBean through JsonBinder, returning null if
 * parsing throws.
 */
package com.jalnenor.ui.login.resp;

import com.jalnenor.util.JsonBinder;

/**
 * @see 绑定校园卡解析相应的json字符串工具类
 *
 */
public class CardBindResp {

	public static CardBindRespBean getCardBindResp(String jsonValue) {
		CardBindRespBean bean = null;
		try {
			bean = (CardBindRespBean) JsonBinder.fromJson(jsonValue, CardBindRespBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

}
