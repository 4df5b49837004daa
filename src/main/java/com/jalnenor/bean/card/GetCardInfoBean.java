/*
 * Models a card-info reply as a success string plus a nested Msg with seventeen text fields. Msg
 * is a non-static inner class of the generic outer type, so the field is declared as
 * GetCardInfoBean<T>.Msg and a value must come from an existing outer instance, for example
 * bean.new Msg(). Callers read getMsg() and then its getters; no value is parsed or checked, and
 * getMsg() returns null until setMsg is called.
 */
package com.jalnenor.bean.card;

/**
 *  获取一卡通信息接口
 * */
public class GetCardInfoBean<T> {
	/**
	 * Spelled with the outer type's parameter T because Msg is an inner class of
	 * GetCardInfoBean<T>; the same qualified form must appear wherever the type is written out.
	 */
	private GetCardInfoBean<T>.Msg msg;
	/**
	 * success is text rather than boolean, so callers test it by string comparison, where "true"
	 * and "TRUE" differ under equals.
	 */
	private String success;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public GetCardInfoBean<T>.Msg getMsg() {
		return msg;
	}

	public void setMsg(GetCardInfoBean<T>.Msg msg) {
		this.msg = msg;
	}

	/**
	 * Msg mirrors CareLoginRsp.Cardinfo field for field but shares no supertype with it, so a
	 * change to one layout does not carry over to the other.
	 */
	public class Msg {
		private String name;
		private String sno;
		private String cardno;
		private String bankno;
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

		public String getYue() {
			return yue;
		}

		public void setYue(String yue) {
			this.yue = yue;
		}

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

	}
}
