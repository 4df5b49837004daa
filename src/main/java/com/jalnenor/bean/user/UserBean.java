/*
 * Read-only response. flag is an int, so a missing flag reads as 0, not the success value 1.
 */
package com.jalnenor.bean.user;

import java.util.List;

/**
 * 用户查询/注册应答：flag 为结果标志（1 成功），list 为用户信息。
 */
public class UserBean {

	private int flag;
	private List<UserInfo> list;

	public int getFlag() {
		return flag;
	}

	public List<UserInfo> getList() {
		return list;
	}

}
