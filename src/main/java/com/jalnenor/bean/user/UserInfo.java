/*
 * Read-only user record of fifteen strings, each with only a getter, so the fields can be filled
 * from outside only by reflection. Codes such as ischinamobile and sex stay text.
 */
package com.jalnenor.bean.user;

/**
 * 服务端返回的用户信息，全部字段为字符串。
 */
public class UserInfo {

	private String uid; // 用户ID
	private String mphone; // 手机号
	/**
	 * Compare it as text: "1".equals(ischinamobile) is true only for the value 1, and it is false
	 * rather than an error when the field is null.
	 */
	private String ischinamobile; // 是否移动用户 1-是
	private String tagid; // 学校ID
	private String area_id; // 城市ID
	private String customAvatar; // 头像URL
	private String school_name; // 学校名称
	private String username; // 昵称
	private String sex; // 性别 1-男 2-女
	private String badge_path; // 校徽URL
	private String city_id_sso;
	/**
	 * This is text, so any date arithmetic on it needs a parse that matches the format it was
	 * stored in.
	 */
	private String regist_login_time; // 注册时间
	private String department_id; // 院系ID
	private String department_name; // 院系名称
	private String wap_pass; // 登录凭证（cookie）

	public String getUid() {
		return uid;
	}

	public String getMphone() {
		return mphone;
	}

	public String getIschinamobile() {
		return ischinamobile;
	}

	public String getTagid() {
		return tagid;
	}

	public String getArea_id() {
		return area_id;
	}

	public String getCustomAvatar() {
		return customAvatar;
	}

	public String getSchool_name() {
		return school_name;
	}

	public String getUsername() {
		return username;
	}

	public String getSex() {
		return sex;
	}

	public String getBadge_path() {
		return badge_path;
	}

	public String getCity_id_sso() {
		return city_id_sso;
	}

	public String getRegist_login_time() {
		return regist_login_time;
	}

	public String getDepartment_id() {
		return department_id;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public String getWap_pass() {
		return wap_pass;
	}

}
