/*
 * Turns a card-login JSON reply into a CardLoginRespBean through JsonBinder; any parse exception
 * is printed and yields null.
 */
package com.jalnenor.ui.login.resp;

import com.jalnenor.util.JsonBinder;

public class CardLoginResp {

	public static CardLoginRespBean getCardLoginResp(String jsonValue) {
		CardLoginRespBean bean = null;
		try {
			bean = (CardLoginRespBean) JsonBinder.fromJson(jsonValue, CardLoginRespBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

}
