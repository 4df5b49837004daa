/*
 * Holds a card query result as strings: effective limit, expiry date, resource type, result code,
 * usable money and status. Accessors only store and return values, so callers parse amounts and
 * dates themselves and must handle null fields.
 */
package com.jalnenor.bean.user;

public class ChzCardBean {
	
	private String effLimit;
	private String expDate;
	private String resType;
	private String resultCode;
	/**
	 * usableMoney is text, not a number.
	 */
	private String usableMoney;
	private String vcStatus;
	public String getEffLimit() {
		return effLimit;
	}
	public void setEffLimit(String effLimit) {
		this.effLimit = effLimit;
	}
	public String getExpDate() {
		return expDate;
	}
	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}
	public String getResType() {
		return resType;
	}
	public void setResType(String resType) {
		this.resType = resType;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getUsableMoney() {
		return usableMoney;
	}
	public void setUsableMoney(String usableMoney) {
		this.usableMoney = usableMoney;
	}
	public String getVcStatus() {
		return vcStatus;
	}
	public void setVcStatus(String vcStatus) {
		this.vcStatus = vcStatus;
	}
	

}
