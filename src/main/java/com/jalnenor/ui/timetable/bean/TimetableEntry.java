/*
 * Holds one timetable record as nine independent String properties, each read and written through
 * a matching getter and setter with no validation or conversion, so values are stored exactly as
 * given.
 */
package com.jalnenor.ui.timetable.bean;

public class TimetableEntry   {
	/**
	 * Every field starts as null until its setter is called, and setters accept null or empty
	 * strings unchanged, so readers must handle absent values themselves.
	 */
	private String  courseName;
	private String  teacher;
	private String  weeks;
	private String  classroom;
	private String day; //周几
	private String  time; //多少节课
	private String  location;
	private String  section;
	private String  period;

	
	public String getDay() {
		return day;
	}
	public void setDay(String  day) {
		this.day = day;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getTeacher() {
		return teacher;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getWeeks() {
		return weeks;
	}
	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}
	public String getSection() {
		return section;
	}
	public void setSection(String section) {
		this.section = section;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getClassroom() {
		return classroom;
	}
	public void setClassroom(String classroom) {
		this.classroom = classroom;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}

	
}
