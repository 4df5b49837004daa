/*
 * Holds a school's ID, name and interface address as three strings, each set and read through a
 * plain getter and setter with no checking.
 */
package com.jalnenor.bean.card;

public class NewCardSchoolBean {
	private String ID;
	private String SCHOOL_NAME;
	private String INTERFACE_URL; // 接口地址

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

	public String getINTERFACE_URL() {
		return INTERFACE_URL;
	}

	public void setINTERFACE_URL(String iNTERFACE_URL) {
		INTERFACE_URL = iNTERFACE_URL;
	}

}
