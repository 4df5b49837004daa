/*
 * Holds the user profile nested in a card-login reply as plain fields with get/set pairs, mixing
 * int ids with string details. toString reports every field except regist_login_time and
 * cityId_sso.
 */
package com.jalnenor.ui.login.resp;

public class UserInfo {

	/**
	 * Accessors for regist_login_time and cityId_sso sit above the field list but behave like
	 * every other pair: a plain read and write of the field.
	 */
	public String getRegist_login_time() {
		return regist_login_time;
	}

	public void setRegist_login_time(String regist_login_time) {
		this.regist_login_time = regist_login_time;
	}

	public String getCityId_sso() {
		return cityId_sso;
	}

	public void setCityId_sso(String cityId_sso) {
		this.cityId_sso = cityId_sso;
	}

	/**
	 * The ids and flags are primitive ints, so an unset value reads as 0 rather than null, and a
	 * caller cannot tell a missing value from a real 0.
	 */
	private int uid;
	private int ischinamobile;
	private int crm_user_id;
	private int area_id;
	/**
	 * String fields stay null until they are set.
	 */
	private String sex;
	private String username;
	private int tagid;
	private String school_name;
	private String qudao;
	private String badge_path;
	private String mphone;
	private String customAvatar;
	private String regist_login_time;
	private String cityId_sso;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getIschinamobile() {
		return ischinamobile;
	}

	public void setIschinamobile(int ischinamobile) {
		this.ischinamobile = ischinamobile;
	}

	public int getCrm_user_id() {
		return crm_user_id;
	}

	public void setCrm_user_id(int crm_user_id) {
		this.crm_user_id = crm_user_id;
	}

	public int getArea_id() {
		return area_id;
	}

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getTagid() {
		return tagid;
	}

	public void setTagid(int tagid) {
		this.tagid = tagid;
	}

	public String getSchool_name() {
		return school_name;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}

	public String getQudao() {
		return qudao;
	}

	public void setQudao(String qudao) {
		this.qudao = qudao;
	}

	public String getBadge_path() {
		return badge_path;
	}

	public void setBadge_path(String badge_path) {
		this.badge_path = badge_path;
	}

	public String getMphone() {
		return mphone;
	}

	public void setMphone(String mphone) {
		this.mphone = mphone;
	}

	public String getCustomAvatar() {
		return customAvatar;
	}

	public void setCustomAvatar(String customAvatar) {
		this.customAvatar = customAvatar;
	}

	/**
	 * regist_login_time and cityId_sso are left out of this text, so two objects that differ only
	 * in those fields print the same.
	 */
	@Override
	public String toString() {
		return "UserInfo [uid=" + uid + ", ischinamobile=" + ischinamobile
				+ ", crm_user_id=" + crm_user_id + ", area_id=" + area_id
				+ ", sex=" + sex + ", username=" + username + ", tagid="
				+ tagid + ", school_name=" + school_name + ", qudao=" + qudao
				+ ", badge_path=" + badge_path + ", mphone=" + mphone
				+ ", customAvatar=" + customAvatar + "]";
	}

}
