/*
 * Read-only record of eight strings describing a timetable. None of them is parsed here, so
 * USERCOUNT must be converted before any counting, and BEGINTIME keeps whatever format it was set
 * in.
 */
package com.jalnenor.bean.timetable;

/**
 * 课表简介（ScheduleDetail 回复 list 中的一项）：入学时间、学期、学校、院系、专业、班级、使用人数、官方标识
 */
public class IntroductionDetail {
	private String BEGINTIME;
	private String SEMESTER;
	private String SCHOOL_NAME;
	private String FACULTYNAME;
	private String PROFESSIONNAME;
	private String CLASSNAME;
	private String USERCOUNT;
	private String OFF_LABEL;

	public String getBEGINTIME() {
		return BEGINTIME;
	}

	public String getSEMESTER() {
		return SEMESTER;
	}

	public String getSCHOOL_NAME() {
		return SCHOOL_NAME;
	}

	public String getFACULTYNAME() {
		return FACULTYNAME;
	}

	public String getPROFESSIONNAME() {
		return PROFESSIONNAME;
	}

	public String getCLASSNAME() {
		return CLASSNAME;
	}

	public String getUSERCOUNT() {
		return USERCOUNT;
	}

	public String getOFF_LABEL() {
		return OFF_LABEL;
	}
}
