/*
 * Carries one course entry with every field held as a String, including the section bounds and id.
 * Setters store values unchanged and getters return them as is.
 */
package com.jalnenor.ui.curriculum.bean;

public class CurriculumSub {
	private String curriculumName;
	private String week;
	/**
	 * Section numbers are Strings here, unlike the int fields in CourseBean, so ordering them
	 * needs Integer.parseInt, which throws NumberFormatException for null or non-numeric text.
	 * Plain string comparison misorders them: "10".compareTo("9") is negative, so section 10 would
	 * sort before 9.
	 */
	private String sectionNoStart;
	private String sectionNoEnd;
	private String teacherName;
	private String classPlace;
	private String weeksNumber;
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassPlace() {
		return classPlace;
	}

	public void setClassPlace(String classPlace) {
		this.classPlace = classPlace;
	}

	public String getCurriculumName() {
		return curriculumName;
	}

	public void setCurriculumName(String curriculumName) {
		this.curriculumName = curriculumName;
	}

	public String getSectionNoEnd() {
		return sectionNoEnd;
	}

	public void setSectionNoEnd(String sectionNoEnd) {
		this.sectionNoEnd = sectionNoEnd;
	}

	public String getSectionNoStart() {
		return sectionNoStart;
	}

	public void setSectionNoStart(String sectionNoStart) {
		this.sectionNoStart = sectionNoStart;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getWeeksNumber() {
		return weeksNumber;
	}

	public void setWeeksNumber(String weeksNumber) {
		this.weeksNumber = weeksNumber;
	}
}
