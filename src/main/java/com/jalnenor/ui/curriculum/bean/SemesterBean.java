/*
 * A semester record for one user at one school. The local auto key id is kept apart from
 * semester_id, the server's id. The flags is_delete and current are Strings, so code must compare
 * them as text, such as "1", not as booleans.
 */
package com.jalnenor.ui.curriculum.bean;

import java.io.Serializable;

/**
 * 学年学期（xUtils 数据库表）。字段名即列名，也是 JSON 键名。
 */
public class SemesterBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A new object holds 0, the int default, until a value is set.
	 */
	private int id; //主键，自增
	private String semester_id; //服务器的学期id
	private String user_id;
	private String school_id;
	private String school_name;
	private String year; //学年，如 2015-2016
	private String semester; //第一学期/第二学期
	/**
	 * May also be left unset, since the setter accepts any String.
	 */
	private String grade; //大一…大五
	private String mod_curriculum_time; //课程最后修改时间
	private String copy_schedule_path;
	private String create_time;
	/**
	 * A String, so compare it with "0" or "1" as text rather than parsing it.
	 */
	private String is_delete; //0/1
	/**
	 * Text flag; compare it as a String, like is_delete.
	 */
	private String current; //当前学期为 1

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public String getSchool_id() {
		return school_id;
	}
	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}
	public String getSchool_name() {
		return school_name;
	}
	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getSemester() {
		return semester;
	}
	public void setSemester(String semester) {
		this.semester = semester;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getMod_curriculum_time() {
		return mod_curriculum_time;
	}
	public void setMod_curriculum_time(String mod_curriculum_time) {
		this.mod_curriculum_time = mod_curriculum_time;
	}
	public String getCopy_schedule_path() {
		return copy_schedule_path;
	}
	public void setCopy_schedule_path(String copy_schedule_path) {
		this.copy_schedule_path = copy_schedule_path;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getIs_delete() {
		return is_delete;
	}
	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}
	public String getCurrent() {
		return current;
	}
	public void setCurrent(String current) {
		this.current = current;
	}
}
