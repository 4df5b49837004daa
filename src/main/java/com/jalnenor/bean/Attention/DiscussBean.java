/*
 * Holds one comment entry: an int user id, defaulting to 0, and the user's name, text and add time
 * as Strings, behind plain getters and setters that store values unchanged.
 */
package com.jalnenor.bean.Attention;

public class DiscussBean {

	private int USER_ID;
	private String USER_NAME;
	private String CONTENT;
	private String ADDTIME;

	public int getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(int USER_ID) {
		this.USER_ID = USER_ID;
	}

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public void setUSER_NAME(String USER_NAME) {
		this.USER_NAME = USER_NAME;
	}

	public String getADDTIME() {
		return ADDTIME;
	}

	public void setADDTIME(String ADDTIME) {
		this.ADDTIME = ADDTIME;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
}
