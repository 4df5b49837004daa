/*
 * Read-only value object for card details: private String fields with getters only and no setters
 * or constructor. Its values can therefore only come from code that fills the fields directly. Any
 * getter returns null when its field was never set.
 */
package com.jalnenor.ui.login.resp;

/**
 * 一卡通登录应答中的卡信息（ecardInfo），全部字段为字符串。
 */
public class CardInfo {

	private String name; // 姓名
	private String sno; // 学号
	private String cardno; // 卡号
	private String bankno; // 银行卡号
	/**
	 * Balances are kept as strings, so any comparison or sum needs parsing first and must handle
	 * null or non-numeric text.
	 */
	private String bankbalance; // 银行卡余额
	private String cardbalance; // 卡余额
	private String pretmpbalance; // 过渡余额
	private String standingname; // 身份
	private String deptname; // 院系
	private String state; // 卡状态
	private String frozen; // 冻结状态
	private String schoolName; // 学校名称

	public String getName() {
		return name;
	}

	public String getSno() {
		return sno;
	}

	public String getCardno() {
		return cardno;
	}

	public String getBankno() {
		return bankno;
	}

	public String getBankbalance() {
		return bankbalance;
	}

	public String getCardbalance() {
		return cardbalance;
	}

	public String getPretmpbalance() {
		return pretmpbalance;
	}

	public String getStandingname() {
		return standingname;
	}

	public String getDeptname() {
		return deptname;
	}

	public String getState() {
		return state;
	}

	public String getFrozen() {
		return frozen;
	}

	public String getSchoolName() {
		return schoolName;
	}

}
