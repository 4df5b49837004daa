/*
 * A serializable department record, all Strings: the id, the name shown in lists, the owning
 * school's id and the creation time.
 */
package com.jalnenor.ui.curriculum.bean;

import java.io.Serializable;

/**
 * 院系
 */
public class DepartmentBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * The text DepartmentAdapter puts in each row's TextView.
	 */
	private String departmentName;
	private String schoolId;
	private String createTime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
