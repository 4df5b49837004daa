/*
 * Holds a user's academic details: school and department, each as id plus name, and the entrance
 * year. Unlike the beans with an int auto key, its key is a String, so the caller must set id
 * before saving.
 */
package com.jalnenor.ui.curriculum.bean;

import java.io.Serializable;

/**
 * 教务信息（xUtils 数据库表）。字段名即列名。
 */
public class EduInforBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id; //主键，取当前时间毫秒数，不自增
	/**
	 * Identifies the user these details belong to.
	 */
	private String userId;
	private String schoolId;
	private String schoolName;
	private String departmentId;
	private String departmentName;
	/**
	 * Text such as 2015; no format is enforced by the setter.
	 */
	private String entranceTime; //入学年份

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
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
	public String getEntranceTime() {
		return entranceTime;
	}
	public void setEntranceTime(String entranceTime) {
		this.entranceTime = entranceTime;
	}
}
