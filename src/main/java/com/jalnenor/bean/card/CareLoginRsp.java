/*
 * Represents a login response: a result code, a token string and a nested Cardinfo holding
 * seventeen text fields about the holder and card. Cardinfo is a non-static inner class, so each
 * instance is tied to an enclosing CareLoginRsp and is created from outside as rsp.new Cardinfo().
 * Its field set matches GetCardInfoBean.Msg name for name, yet the two are unrelated types, so
 * moving data between them means copying each field.
 */
package com.jalnenor.bean.card;

public class CareLoginRsp<T> {
    private String resCode;
    /**
     * The token is kept exactly as set; nothing here checks, refreshes or clears it.
     */
    private String token;
    /**
     * Null until setCardinfo is called; getCardinfo hands back the same object, so edits through
     * it change this response.
     */
    private Cardinfo cardinfo;
    public String getResCode() {
    	return resCode;
    }
    public void setResCode(String resCode) {
    	this.resCode = resCode;
    }
    public String getToken() {
    	return token;
    }
    public void setToken(String token) {
    	this.token = token;
    }
    public Cardinfo getCardinfo() {
    	return cardinfo;
    }
    public void setCardinfo(Cardinfo cardinfo) {
    	this.cardinfo = cardinfo;
    }
	
	/**
	 * Being non-static, Cardinfo holds a hidden reference to its CareLoginRsp, and code outside
	 * the outer class cannot create one with a bare new Cardinfo().
	 */
	public  class Cardinfo{
		private String name;
		private String sno;
		private String cardno;
		private String bankno;
		/**
		 * These balance fields are strings, so "100.5" and "100.50" are unequal as text; parse
		 * them before comparing.
		 */
		private String bankbalance;
		private String cardbalance;
		private String tmpbalance;
		private String pretmpbalance;
		private String showbankbalance;
		private String showbankno;
		private String showcardno;
		private String showusertype;
		private String standingname;
		private String deptname;
		private String state;
		private String frozen;
		private String yue;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getSno() {
			return sno;
		}
		public void setSno(String sno) {
			this.sno = sno;
		}
		public String getCardno() {
			return cardno;
		}
		public void setCardno(String cardno) {
			this.cardno = cardno;
		}
		public String getBankno() {
			return bankno;
		}
		public void setBankno(String bankno) {
			this.bankno = bankno;
		}
		public String getBankbalance() {
			return bankbalance;
		}
		public void setBankbalance(String bankbalance) {
			this.bankbalance = bankbalance;
		}
		public String getCardbalance() {
			return cardbalance;
		}
		public void setCardbalance(String cardbalance) {
			this.cardbalance = cardbalance;
		}
		public String getTmpbalance() {
			return tmpbalance;
		}
		public void setTmpbalance(String tmpbalance) {
			this.tmpbalance = tmpbalance;
		}
		public String getPretmpbalance() {
			return pretmpbalance;
		}
		public void setPretmpbalance(String pretmpbalance) {
			this.pretmpbalance = pretmpbalance;
		}
		public String getShowbankbalance() {
			return showbankbalance;
		}
		public void setShowbankbalance(String showbankbalance) {
			this.showbankbalance = showbankbalance;
		}
		public String getShowbankno() {
			return showbankno;
		}
		public void setShowbankno(String showbankno) {
			this.showbankno = showbankno;
		}
		public String getShowcardno() {
			return showcardno;
		}
		public void setShowcardno(String showcardno) {
			this.showcardno = showcardno;
		}
		public String getShowusertype() {
			return showusertype;
		}
		public void setShowusertype(String showusertype) {
			this.showusertype = showusertype;
		}
		public String getStandingname() {
			return standingname;
		}
		public void setStandingname(String standingname) {
			this.standingname = standingname;
		}
		public String getDeptname() {
			return deptname;
		}
		public void setDeptname(String deptname) {
			this.deptname = deptname;
		}
		public String getState() {
			return state;
		}
		public void setState(String state) {
			this.state = state;
		}
		public String getFrozen() {
			return frozen;
		}
		public void setFrozen(String frozen) {
			this.frozen = frozen;
		}
		public String getYue() {
			return yue;
		}
		public void setYue(String yue) {
			this.yue = yue;
		}
		
	}
}
