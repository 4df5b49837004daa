/*
 * Carries the registration choices: user, school and department as id plus name, and the entrance
 * year as label plus value. Every field is a String, and none is checked or filled by default.
 */
package com.jalnenor.ui.curriculum.bean;

import java.io.Serializable;

/**
 * 注册的教务信息，经 Intent 传给确认页
 */
public class RegistInforBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;
	private String schoolId;
	private String schoolName;
	private String departmentId;
	private String departmentName;
	/**
	 * The display label, matching entranceName in EntranceTimeBean; entranceValue below holds the
	 * year itself.
	 */
	private String entranceName;
	private String entranceValue;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public String getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public String getEntranceName() {
		return entranceName;
	}
	public void setEntranceName(String entranceName) {
		this.entranceName = entranceName;
	}
	public String getEntranceValue() {
		return entranceValue;
	}
	public void setEntranceValue(String entranceValue) {
		this.entranceValue = entranceValue;
	}
}
