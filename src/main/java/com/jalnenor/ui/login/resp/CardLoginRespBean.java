/*
 * Holds a parsed card-login reply: channel, token and phone strings plus nested UserInfo, CardInfo
 * and Trjn objects, filled by CardLoginResp through JsonBinder.
 */
package com.jalnenor.ui.login.resp;

public class CardLoginRespBean {
	
	private String channel;
	private String token;
	private String mphone;
	private UserInfo userInfo;
	private CardInfo ecardInfo;
	private Trjn trjn;
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	/**
	 * Accessor names here differ from their fields: getmPhone reads mphone and getCardInfo reads
	 * ecardInfo.
	 */
	public String getmPhone() {
		return mphone;
	}
	public void setmPhone(String mphone) {
		this.mphone = mphone;
	}
	public CardInfo getCardInfo() {
		return ecardInfo;
	}
	public void setCardInfo(CardInfo ecardInfo) {
		this.ecardInfo = ecardInfo;
	}
	public Trjn getTrjn() {
		return trjn;
	}
	public void setTrjn(Trjn trjn) {
		this.trjn = trjn;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	
}
