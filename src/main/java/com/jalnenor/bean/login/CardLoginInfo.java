/*
 * Models the result of a campus card login: a status code, the account name, an identity token,
 * and two nested records, one for the user's profile and one for the card and its balances. The
 * nested types are non-static inner classes, so each instance belongs to an enclosing
 * CardLoginInfo. Every field is a string, including codes, flags and money amounts, and the
 * accessors store and return them unchanged.
 */
package com.jalnenor.bean.login;

/**
 * @description:校园一卡通登陆信息
 * 
 */
public class CardLoginInfo {

	/**
	 * The code is compared as text, so a success check reads "0".equals(resCode), which also
	 * treats a null code as not successful.
	 */
	private String resCode; // 链接是否成功，0-成功 1-失败
	private String uname; // 用户帐号

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	private String token; // 身份识别码 token
	private UserInfo userinfo;
	private CardInfo cardinfo; // 一卡通信息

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

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}

	@Override
	public String toString() {
		// Prints resCode, token and userinfo only, rendering userinfo through its own toString, or
		// as null when it is unset.
		return "CardLoginInfo [resCode=" + resCode + ", token=" + token + ", userinfo=" + userinfo + "]";
	}

	/**
	 * A non-static inner class, so code outside CardLoginInfo creates one as outer.new UserInfo(),
	 * and each instance keeps a reference to that outer object.
	 */
	public class UserInfo {
		private String uid; // 用户ID
		private String mphone; // 手机号
		private String username; // 登陆用户名
		private String area_id; // 方案编号
		private String sex; // 性别
		private String tagname; // 个性签名
		private String tagid; // 个性签名标签ID
		/**
		 * This flag and isregtalk are strings, so a check reads "1".equals(customAvatar) rather
		 * than a boolean test.
		 */
		private String customAvatar; // 是否自定义头像 1-yes
		private String avatar; // 默认头像URL
		private String isregtalk; // 是否注册IM 0-no 1-yes

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getMphone() {
			return mphone;
		}

		public void setMphone(String mphone) {
			this.mphone = mphone;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getArea_id() {
			return area_id;
		}

		public void setArea_id(String area_id) {
			this.area_id = area_id;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getTagname() {
			return tagname;
		}

		public void setTagname(String tagname) {
			this.tagname = tagname;
		}

		public String getTagid() {
			return tagid;
		}

		public void setTagid(String tagid) {
			this.tagid = tagid;
		}

		public String getCustomAvatar() {
			return customAvatar;
		}

		public void setCustomAvatar(String customAvatar) {
			this.customAvatar = customAvatar;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getIsregtalk() {
			return isregtalk;
		}

		public void setIsregtalk(String isregtalk) {
			this.isregtalk = isregtalk;
		}

		@Override
		public String toString() {
			// Prints all ten profile fields in declaration order.
			return "UserInfo [uid=" + uid + ", mphone=" + mphone + ", username=" + username + ", area_id=" + area_id + ", sex=" + sex + ", tagname=" + tagname + ", tagid="
					+ tagid + ", customAvatar=" + customAvatar + ", avatar=" + avatar + ", isregtalk=" + isregtalk + "]";
		}
	}

	/**
	 * Also a non-static inner class. It groups card identity, the bank link, the balances and the
	 * status codes.
	 */
	public class CardInfo {
		private String name; // 学生姓名
		private String sno; // 学号
		private String cardno; // 校园卡卡号
		private String bankno; // 银行号
		/**
		 * Balances are strings, so sums need parsing, and BigDecimal keeps cents exact: for
		 * example, "12.30" plus "0.70" gives exactly 13.00.
		 */
		private String bankbalance; // 银行余额
		private String cardbalance; // 一卡通余额
		private String tmpbalance; // 当前补助余额
		private String pretmpbalance; // 下次补助余额
		/**
		 * The show-prefixed fields sit beside bankbalance, bankno and cardno as separate values.
		 * Nothing here derives one from the other, so each must be set on its own.
		 */
		private String showbankbalance;// 个人账户余额
		private String showbankno; // 个人账户号
		private String showcardno; // 一卡通卡号
		private String showusertype; // 用户身份
		private String standingname; // 学籍状态
		private String deptname; // 院系名称
		/**
		 * state and frozen share one code set but are independent fields, so the card can carry a
		 * different code from the account.
		 */
		private String state; // 帐号状态,0 正常,1 冰结,2 挂失,3 作废
		private String frozen; // 卡状态，0 正常,1 冰结,2 挂失,3 作废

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

		@Override
		public String toString() {
			// Prints all sixteen card fields in declaration order, including the card and bank
			// numbers and the balances.
			return "CardInfo [name=" + name + ", sno=" + sno + ", cardno=" + cardno + ", bankno=" + bankno + ", bankbalance=" + bankbalance + ", cardbalance=" + cardbalance
					+ ", tmpbalance=" + tmpbalance + ", pretmpbalance=" + pretmpbalance + ", showbankbalance=" + showbankbalance + ", showbankno=" + showbankno + ", showcardno="
					+ showcardno + ", showusertype=" + showusertype + ", standingname=" + standingname + ", deptname=" + deptname + ", state=" + state + ", frozen=" + frozen + "]";
		}

	}

}
