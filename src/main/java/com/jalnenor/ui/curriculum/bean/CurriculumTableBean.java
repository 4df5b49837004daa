/*
 * Links a timetable to a course through table_id and curriculum_id, scoped by semester_id and
 * user_id. It is a serializable holder with getters and setters only.
 */
package com.jalnenor.ui.curriculum.bean;

import java.io.Serializable;

/**
 * 课表与课程的关联（xUtils 数据库表）。字段名即列名。
 */
public class CurriculumTableBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A new object holds 0, the int default, until a value is set.
	 */
	private int id; //主键，自增
	private String table_id;
	private String curriculum_id;
	private String semester_id;
	private String user_id;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTable_id() {
		return table_id;
	}
	public void setTable_id(String table_id) {
		this.table_id = table_id;
	}
	public String getCurriculum_id() {
		return curriculum_id;
	}
	public void setCurriculum_id(String curriculum_id) {
		this.curriculum_id = curriculum_id;
	}
	public String getSemester_id() {
		return semester_id;
	}
	public void setSemester_id(String semester_id) {
		this.semester_id = semester_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
