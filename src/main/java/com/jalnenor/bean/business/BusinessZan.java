/*
 * Holds one user entry from the zan list in BusinessDetailContent: user name, user id and avatar,
 * as uppercase string fields with plain accessors.
 */
package com.jalnenor.bean.business;

public class BusinessZan {
	/**用户名*/
	private String USERNAME;
	/**用户id*/
	private String USER_ID;
	/**头像*/
	private String AVATAR;
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getAVATAR() {
		return AVATAR;
	}
	public void setAVATAR(String aVATAR) {
		AVATAR = aVATAR;
	}
}
