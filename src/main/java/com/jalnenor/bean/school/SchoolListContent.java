/*
 * Two-string school holder with getters, setters and a toString that prints both fields.
 */
package com.jalnenor.bean.school;

/**
 * 学校列表中的一所学校（与 ui.school.bean.SchoolListBean 同形：ID、SCHOOL_NAME）
 */
public class SchoolListContent {
	private String ID;
	private String SCHOOL_NAME;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getSCHOOL_NAME() {
		return SCHOOL_NAME;
	}

	public void setSCHOOL_NAME(String sCHOOL_NAME) {
		SCHOOL_NAME = sCHOOL_NAME;
	}

	@Override
	public String toString() {
		// Gives, for example, SchoolListContent [ID=3, SCHOOL_NAME=null] when the name was never
		// set.
		return "SchoolListContent [ID=" + ID + ", SCHOOL_NAME=" + SCHOOL_NAME + "]";
	}
}
