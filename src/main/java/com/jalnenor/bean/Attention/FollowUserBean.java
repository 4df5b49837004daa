/*
 * Holds one user entry of the kind FollowBean and FollowListDate keep in their lists: an int
 * USER_ID, defaulting to 0, with name and avatar Strings, each behind a plain getter and setter.
 */
package com.jalnenor.bean.Attention;

public class FollowUserBean {

	private int USER_ID;
	private String USER_NAME;
	private String USER_AVATAR;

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

	public String getUSER_AVATAR() {
		return USER_AVATAR;
	}

	public void setUSER_AVATAR(String USER_AVATAR) {
		this.USER_AVATAR = USER_AVATAR;
	}
}
