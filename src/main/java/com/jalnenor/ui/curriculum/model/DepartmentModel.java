/*
 * Holds one department row with an id, a name, a school id and a creation time as plain
 * properties.
 */
package com.jalnenor.ui.curriculum.model;

public class DepartmentModel {

	private int ID;
	private String DEPARTMENT_NAME;
	/**
	 * An int here, while CurriculumModel and SemesterModel keep SCHOOL_ID as a String.
	 */
	private int SCHOOL_ID;
	private String CREATE_TIME;


	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getDEPARTMENT_NAME() {
		return DEPARTMENT_NAME;
	}

	public void setDEPARTMENT_NAME(String DEPARTMENT_NAME) {
		this.DEPARTMENT_NAME = DEPARTMENT_NAME;
	}

	public int getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(int SCHOOL_ID) {
		this.SCHOOL_ID = SCHOOL_ID;
	}


	public String getCREATE_TIME() {
		return CREATE_TIME;
	}

	public void setCREATE_TIME(String CREATE_TIME) {
		this.CREATE_TIME = CREATE_TIME;
	}


}
