/*
 * Holds the fields of a flow-detail JSON reply, all as strings: an error code and description,
 * total and used amounts, per-network values, fee, balance, unlimited and half flags, a leftover
 * score, and dedicated-flow totals with a flag for whether dedicated flow is opened. Accessors
 * only store and return values, and no number is parsed, so callers must convert the strings
 * themselves and handle null for any field the reply lacks.
 */
package com.jalnenor.bean;

/**
 * 用在流量详情里面的jsonbean
 * @ClassName: FloWBean
 */
public class FloWBean {
 
	/**
	 * Several fields start upper case while their setters take lower-case parameters and assign
	 * without this., which works because the two names differ in case.
	 */
	private String ErrCode;
	private String ErrDesc;
	private String total;
	private String Used;
	private String TwoNet;
	private String ThreeNet;
	private String FourNet;
	private String TotalFee;
	private String Balance;
	private String IsUnlimit;
	private String LeavingsScore;
	private String ishalf;
	private String unlimit_used;
	/**
	 * zyTotal, zyUsed and isUsedZy are kept apart from total and Used; nothing here links them.
	 */
	private String zyTotal;//专用流量
	private String zyUsed;
	private String isUsedZy;//是否已开通专用流量
	
	
	public String getIsUsedZy() {
		return isUsedZy;
	}

	public void setIsUsedZy(String isUsedZy) {
		this.isUsedZy = isUsedZy;
	}

	public String getZyTotal() {
		return zyTotal;
	}

	public void setZyTotal(String zyTotal) {
		this.zyTotal = zyTotal;
	}

	public String getZyUsed() {
		return zyUsed;
	}

	public void setZyUsed(String zyUsed) {
		this.zyUsed = zyUsed;
	}

	public String getIsUnlimit() {
		return IsUnlimit;
	}

	public void setIsUnlimit(String isUnlimit) {
		IsUnlimit = isUnlimit;
	}

	public String getIshalf() {
		return ishalf;
	}

	public void setIshalf(String ishalf) {
		this.ishalf = ishalf;
	}

	public String getUnlimit_used() {
		return unlimit_used;
	}

	public void setUnlimit_used(String unlimit_used) {
		this.unlimit_used = unlimit_used;
	}

	public String getErrCode() {
		return ErrCode;
	}

	public void setErrCode(String errCode) {
		ErrCode = errCode;
	}

	public String getErrDesc() {
		return ErrDesc;
	}

	public void setErrDesc(String errDesc) {
		ErrDesc = errDesc;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getUsed() {
		return Used;
	}

	public void setUsed(String used) {
		Used = used;
	}

	public String getTwoNet() {
		return TwoNet;
	}

	public void setTwoNet(String twoNet) {
		TwoNet = twoNet;
	}

	public String getThreeNet() {
		return ThreeNet;
	}

	public void setThreeNet(String threeNet) {
		ThreeNet = threeNet;
	}

	public String getFourNet() {
		return FourNet;
	}

	public void setFourNet(String fourNet) {
		FourNet = fourNet;
	}

	public String getTotalFee() {
		return TotalFee;
	}

	public void setTotalFee(String totalFee) {
		TotalFee = totalFee;
	}

	public String getBalance() {
		return Balance;
	}

	public void setBalance(String balance) {
		Balance = balance;
	}

	public String getLeavingsScore() {
		return LeavingsScore;
	}

	public void setLeavingsScore(String leavingsScore) {
		LeavingsScore = leavingsScore;
	}

	
}
