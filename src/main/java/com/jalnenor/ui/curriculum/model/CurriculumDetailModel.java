/*
 * Holds one course entry as plain get/set properties: course, teacher and class names, a student
 * number, the week values, and a start and end section.
 */
package com.jalnenor.ui.curriculum.model;

public class CurriculumDetailModel {

	/**
	 * An int that defaults to 0 until setID is called.
	 */
	private int ID;
	private String CURRICULUM_NAME;
	private String TEACHER_NAME;
	/**
	 * A String here, while CurriculumModel stores STUDENT_NO as an int.
	 */
	private String STUDENT_NO;
	private String CLASS_NAME;
	/**
	 * WEEK and WEEK_NO are kept as Strings and passed through unparsed, unlike the int section
	 * numbers below.
	 */
	private String WEEK;
    /**
     * SECTION_NO_START and SECTION_NO_END default to 0; the setters store any int given and do not
     * check that start is at most end.
     */
    private int SECTION_NO_START;
    private int SECTION_NO_END;
    private String WEEK_NO;


    /**
     * Leaves every field at its default: null for Strings and 0 for ints.
     */
    public CurriculumDetailModel(){

	}
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCURRICULUM_NAME() {
        return CURRICULUM_NAME;
    }

    public void setCURRICULUM_NAME(String CURRICULUM_NAME) {
        this.CURRICULUM_NAME = CURRICULUM_NAME;
    }

    public String getTEACHER_NAME() {
        return TEACHER_NAME;
    }

    public void setTEACHER_NAME(String TEACHER_NAME) {
        this.TEACHER_NAME = TEACHER_NAME;
    }

    public String getSTUDENT_NO() {
        return STUDENT_NO;
    }

    public void setSTUDENT_NO(String STUDENT_NO) {
        this.STUDENT_NO = STUDENT_NO;
    }

    public String getCLASS_NAME() {
        return CLASS_NAME;
    }

    public void setCLASS_NAME(String CLASS_NAME) {
        this.CLASS_NAME = CLASS_NAME;
    }

    public String getWEEK() {
        return WEEK;
    }

    public void setWEEK(String WEEK) {
        this.WEEK = WEEK;
    }

    public int getSECTION_NO_START() {
        return SECTION_NO_START;
    }

    public void setSECTION_NO_START(int SECTION_NO_START) {
        this.SECTION_NO_START = SECTION_NO_START;
    }

    public int getSECTION_NO_END() {
        return SECTION_NO_END;
    }

    public void setSECTION_NO_END(int SECTION_NO_END) {
        this.SECTION_NO_END = SECTION_NO_END;
    }

    public String getWEEK_NO() {
        return WEEK_NO;
    }

    public void setWEEK_NO(String WEEK_NO) {
        this.WEEK_NO = WEEK_NO;
    }

}
