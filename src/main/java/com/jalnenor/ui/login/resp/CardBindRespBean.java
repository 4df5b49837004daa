/*
 * Read-only wrapper exposing the UserInfo from a card-bind reply.
 */
package com.jalnenor.ui.login.resp;

/**
 * 一卡通绑定手机应答：绑定成功后的用户信息。
 */
public class CardBindRespBean {

	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}

}
