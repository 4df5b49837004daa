/*
 * String constants that BeansStore uses as map keys for the login and global beans.
 */
package com.jalnenor.bean;

public class StoreKey {

	/**
	 * 登陆bean key
	 */
	public static final String LOGIN_USER_BEAN_KEY = "loginBean";
	
	public static final String GLOBLE_BEAN_KEY = "globleBean_key";
}
