/*
 * Turns JSON response text into login and user beans with Gson.
 */
package com.jalnenor.bean.login;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.LoginBean;
import com.jalnenor.bean.UserBean;

public class LoginData {

	/**
	 * 一卡通登录
	 */
	public static LoginBean<?> loginBean(String response) {
		Gson gson = new Gson();
		// The type token fixes the bean's generic payload as String, and Gson returns null for a
		// null or empty response.
		LoginBean<?> loginBean = gson.fromJson(response, new TypeToken<LoginBean<String>>() {
		}.getType());
		return loginBean;
	}

	/**
	 * 用户信息
	 */
	public static UserBean userBean(String response) {
		Gson gson = new Gson();
		UserBean userBean = gson.fromJson(response, new TypeToken<UserBean>() {
		}.getType());
		return userBean;
	}
}
