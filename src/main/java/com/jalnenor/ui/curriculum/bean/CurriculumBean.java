/*
 * Holds one course in a user's timetable: its name, teacher, place, weekday, first and last class
 * period and week numbers. It also carries ids that tie it to a course record, school, semester
 * and user. There are only getters and setters, with no checks, so each field holds whatever the
 * caller or parsed data put in.
 */
package com.jalnenor.ui.curriculum.bean;

import java.io.Serializable;

/**
 * 课程（xUtils 数据库表）。字段名即列名，也是 JSON 键名。
 */
public class CurriculumBean implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A new object holds 0, the int default, until a value is set.
	 */
	private int id; //主键，自增
	private String curriculum_id; //关注id
	private String curriculum_main; //课程主记录id
	private String curriculum_name; //课程名
	private String teacher_name; //老师名
	private String class_name; //上课地点
	private String week; //周几
	/**
	 * Stored as given; no setter here compares it with section_no_end.
	 */
	private int section_no_start; //开始节次
	private int section_no_end; //结束节次
	/**
	 * A String, unlike the two period numbers, so it is not parsed or range-checked here.
	 */
	private String week_no; //第几周
	/**
	 * An int, while school_id, user_id and the other ids are Strings.
	 */
	private int student_no; //学号
	private String school_id;
	private String source; //数据来源
	private String semester; //学期
	private String year; //学年
	/**
	 * A count kept as a String, so it must be parsed before any arithmetic.
	 */
	private String joined; //已加入人数
	private String semester_id;
	/**
	 * Ties the row to one user, so several users' courses can sit in the same table.
	 */
	private String user_id; //所属用户
	private String create_time; //创建时间

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCurriculum_id() {
		return curriculum_id;
	}
	public void setCurriculum_id(String curriculum_id) {
		this.curriculum_id = curriculum_id;
	}
	public String getCurriculum_main() {
		return curriculum_main;
	}
	public void setCurriculum_main(String curriculum_main) {
		this.curriculum_main = curriculum_main;
	}
	public String getCurriculum_name() {
		return curriculum_name;
	}
	public void setCurriculum_name(String curriculum_name) {
		this.curriculum_name = curriculum_name;
	}
	public String getTeacher_name() {
		return teacher_name;
	}
	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}
	public String getClass_name() {
		return class_name;
	}
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public int getSection_no_start() {
		return section_no_start;
	}
	public void setSection_no_start(int section_no_start) {
		this.section_no_start = section_no_start;
	}
	public int getSection_no_end() {
		return section_no_end;
	}
	public void setSection_no_end(int section_no_end) {
		this.section_no_end = section_no_end;
	}
	public String getWeek_no() {
		return week_no;
	}
	public void setWeek_no(String week_no) {
		this.week_no = week_no;
	}
	public int getStudent_no() {
		return student_no;
	}
	public void setStudent_no(int student_no) {
		this.student_no = student_no;
	}
	public String getSchool_id() {
		return school_id;
	}
	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getSemester() {
		return semester;
	}
	public void setSemester(String semester) {
		this.semester = semester;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getJoined() {
		return joined;
	}
	public void setJoined(String joined) {
		this.joined = joined;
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
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
