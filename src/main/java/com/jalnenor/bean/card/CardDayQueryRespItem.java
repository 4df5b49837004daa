/*
 * Carries one entry of a day query response as sixteen string fields with plain getters and
 * setters. Amounts, balances, dates and codes are all kept as text, so any arithmetic, sorting or
 * date handling must parse them first, and a null field simply means it was never set.
 */
package com.jalnenor.bean.card;

public class CardDayQueryRespItem {
	/**
	 * Fields start with a capital letter while the accessors follow JavaBeans naming, so a mapper
	 * reading fields sees "Account" but one using getters sees "account"; keep both in mind when
	 * renaming.
	 */
	private String Account;// 集团账号,学号
	private String ConsumeType;// 摘要
	private String JnDateTime;
	private String SysCode;
	private String SysName;
	private String MercName;
	private String MercAccount;
	private String TranName;
	/**
	 * TranAmt, CardBalance and AccAmt are text, so string comparison orders "10.00" before "9.00";
	 * convert to a numeric type before comparing or summing.
	 */
	private String TranAmt;
	private String CardBalance;
	private String AccTypeName;
	private String AccAmt;
	/**
	 * LogicDate and EffectDate are stored exactly as given, with no format check.
	 */
	private String LogicDate;
	private String FromJnNumber;
	private String EffectDate;
	private String PosCode;
	
	public String getAccount() {
		return Account;
	}
	public void setAccount(String account) {
		Account = account;
	}
	public String getConsumeType() {
		return ConsumeType;
	}
	public void setConsumeType(String consumeType) {
		ConsumeType = consumeType;
	}
	public String getJnDateTime() {
		return JnDateTime;
	}
	public void setJnDateTime(String jnDateTime) {
		JnDateTime = jnDateTime;
	}
	public String getSysCode() {
		return SysCode;
	}
	public void setSysCode(String sysCode) {
		SysCode = sysCode;
	}
	public String getSysName() {
		return SysName;
	}
	public void setSysName(String sysName) {
		SysName = sysName;
	}
	public String getMercName() {
		return MercName;
	}
	public void setMercName(String mercName) {
		MercName = mercName;
	}
	public String getMercAccount() {
		return MercAccount;
	}
	public void setMercAccount(String mercAccount) {
		MercAccount = mercAccount;
	}
	public String getTranName() {
		return TranName;
	}
	public void setTranName(String tranName) {
		TranName = tranName;
	}
	public String getTranAmt() {
		return TranAmt;
	}
	public void setTranAmt(String tranAmt) {
		TranAmt = tranAmt;
	}
	public String getCardBalance() {
		return CardBalance;
	}
	public void setCardBalance(String cardBalance) {
		CardBalance = cardBalance;
	}
	public String getAccTypeName() {
		return AccTypeName;
	}
	public void setAccTypeName(String accTypeName) {
		AccTypeName = accTypeName;
	}
	public String getAccAmt() {
		return AccAmt;
	}
	public void setAccAmt(String accAmt) {
		AccAmt = accAmt;
	}
	public String getLogicDate() {
		return LogicDate;
	}
	public void setLogicDate(String logicDate) {
		LogicDate = logicDate;
	}
	public String getFromJnNumber() {
		return FromJnNumber;
	}
	public void setFromJnNumber(String fromJnNumber) {
		FromJnNumber = fromJnNumber;
	}
	public String getEffectDate() {
		return EffectDate;
	}
	public void setEffectDate(String effectDate) {
		EffectDate = effectDate;
	}
	public String getPosCode() {
		return PosCode;
	}
	public void setPosCode(String posCode) {
		PosCode = posCode;
	}
	
}
