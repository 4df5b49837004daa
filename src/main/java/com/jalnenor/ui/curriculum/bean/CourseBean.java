/*
 * Plain data holder for one course row whose fields are each reached through a getter and setter
 * pair, with nothing computed or checked in between.
 */
package com.jalnenor.ui.curriculum.bean;

public class CourseBean {
	private int ID;
	private String CURRICULUM_NAME;
	private String TEACHER_NAME;
	private int STUDENT_NO;
	private String CLASS_NAME;
	/**
	 * WEEK and WEEK_NO are free-form Strings while the section bounds are ints, so only the
	 * section bounds can be compared numerically without parsing.
	 */
	private String WEEK;
	/**
	 * Nothing enforces that SECTION_NO_START is not greater than SECTION_NO_END, and both default
	 * to 0 until set.
	 */
	private int SECTION_NO_START;
	private int SECTION_NO_END;
	private String WEEK_NO;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getCURRICULUM_NAME() {
		return CURRICULUM_NAME;
	}
	public void setCURRICULUM_NAME(String cURRICULUM_NAME) {
		CURRICULUM_NAME = cURRICULUM_NAME;
	}
	public String getTEACHER_NAME() {
		return TEACHER_NAME;
	}
	public void setTEACHER_NAME(String tEACHER_NAME) {
		TEACHER_NAME = tEACHER_NAME;
	}
	public int getSTUDENT_NO() {
		return STUDENT_NO;
	}
	public void setSTUDENT_NO(int sTUDENT_NO) {
		STUDENT_NO = sTUDENT_NO;
	}
	public String getCLASS_NAME() {
		return CLASS_NAME;
	}
	public void setCLASS_NAME(String cLASS_NAME) {
		CLASS_NAME = cLASS_NAME;
	}
	public String getWEEK() {
		return WEEK;
	}
	public void setWEEK(String wEEK) {
		WEEK = wEEK;
	}
	public int getSECTION_NO_START() {
		return SECTION_NO_START;
	}
	public void setSECTION_NO_START(int sECTION_NO_START) {
		SECTION_NO_START = sECTION_NO_START;
	}
	public int getSECTION_NO_END() {
		return SECTION_NO_END;
	}
	public void setSECTION_NO_END(int sECTION_NO_END) {
		SECTION_NO_END = sECTION_NO_END;
	}
	public String getWEEK_NO() {
		return WEEK_NO;
	}
	public void setWEEK_NO(String wEEK_NO) {
		WEEK_NO = wEEK_NO;
	}
	
}
