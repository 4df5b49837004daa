/*
 * Holds a user reply: a result code and an inner Rescontent with the user's id, phone, name, area,
 * sex, tag, avatars, area code, wap pass, a talk flag and a mobile flag. It extends Bean so it can
 * be stored in a BeansStore, and both classes give a toString for text output.
 */
package com.jalnenor.bean;

public class UserBean extends Bean {

	private String resCode;

	/**
	 * rescontent is null until set.
	 */
	private Rescontent rescontent;

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public Rescontent getRescontent() {
		return rescontent;
	}

	public void setRescontent(Rescontent rescontent) {
		this.rescontent = rescontent;
	}

	/**
	 * Relies on Rescontent.toString for the nested part and prints null when rescontent is unset.
	 */
	@Override
	public String toString() {
		return "UserBean [resCode=" + resCode + ", rescontent=" + rescontent
				+ "]";
	}

	/**
	 * A non-static inner class, so each instance belongs to an enclosing UserBean and cannot be
	 * created without one.
	 */
	public class Rescontent {
		private String uid;
		private String mphone;
		private String username;
		private String area_id;
		private String sex;
		private String tagname;
		private String tagid;
		private String customAvatar;
		private String avatar;
		private String quhao;
		private String wap_pass;
		private String isregtalk;
		/**
		 * ischinamobile is the only int field; the other flags, such as isregtalk, are strings.
		 */
		private int ischinamobile;

		public int getIschinamobile() {
			return ischinamobile;
		}

		public void setIschinamobile(int ischinamobile) {
			this.ischinamobile = ischinamobile;
		}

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

		public String getQuhao() {
			return quhao;
		}

		public void setQuhao(String quhao) {
			this.quhao = quhao;
		}

		public String getWap_pass() {
			return wap_pass;
		}

		public void setWap_pass(String wap_pass) {
			this.wap_pass = wap_pass;
		}

		public String getIsregtalk() {
			return isregtalk;
		}

		public void setIsregtalk(String isregtalk) {
			this.isregtalk = isregtalk;
		}

		/**
		 * Lists every field except ischinamobile, so that value never appears in this text.
		 */
		@Override
		public String toString() {
			return "Rescontent [uid=" + uid + ", mphone=" + mphone
					+ ", username=" + username + ", area_id=" + area_id
					+ ", sex=" + sex + ", tagname=" + tagname + ", tagid="
					+ tagid + ", customAvatar=" + customAvatar + ", avatar="
					+ avatar + ", quhao=" + quhao + ", wap_pass=" + wap_pass
					+ ", isregtalk=" + isregtalk + "]";
		}

	}
}
