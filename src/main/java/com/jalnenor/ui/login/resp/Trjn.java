/*
 * Holds one transaction record nested in a card-login reply, with every value kept as a string
 * exactly as set, including the balance and amount.
 */
package com.jalnenor.ui.login.resp;

public class Trjn {
	
	private String account;
	/**
	 * Balance stays text; no numeric conversion or validation happens in this class, so callers
	 * must parse it before doing arithmetic.
	 */
	private String cardBalance;
	private String in;
	private String mercName;
	private String out;
	private String tranAmt;
	private String tranName;
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getCardBalance() {
		return cardBalance;
	}
	public void setCardBalance(String cardBalance) {
		this.cardBalance = cardBalance;
	}
	public String getIn() {
		return in;
	}
	public void setIn(String in) {
		this.in = in;
	}
	public String getMercName() {
		return mercName;
	}
	public void setMercName(String mercName) {
		this.mercName = mercName;
	}
	public String getOut() {
		return out;
	}
	public void setOut(String out) {
		this.out = out;
	}
	public String getTranAmt() {
		return tranAmt;
	}
	public void setTranAmt(String tranAmt) {
		this.tranAmt = tranAmt;
	}
	public String getTranName() {
		return tranName;
	}
	public void setTranName(String tranName) {
		this.tranName = tranName;
	}
}
