/*
 * A mutable record of one announcement: nine String fields, including the counts and the top flag,
 * plus a boolean and an int type, each read and written only through plain accessors.
 */
package com.jalnenor.bean.Attention;

public class HallAnnouncement {
	private String LINK;
	private String PIC;
	private String TITLE;
	private String CONTENT;
	private String ADDTIME;
	private String IS_TOP;
	/**
	 * ZANNUM and REVIEWNUM are Strings, so arithmetic on them needs a parse first, and
	 * Integer.parseInt throws NumberFormatException on null or non-digit text.
	 */
	private String ZANNUM;
	private String REVIEWNUM;
	private String ID;

	/**
	 * Starts false; its accessors are isExit and setExit, so bean-style tools see the property as
	 * exit.
	 */
	private boolean isExit;
	private int type;
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isExit() {
		return isExit;
	}

	public void setExit(boolean isExit) {
		this.isExit = isExit;
	}

	public String getLINK() {
		return this.LINK;
	}

	public void setLINK(String value) {
		this.LINK = value;
	}

	public String getPIC() {
		return this.PIC;
	}

	public void setPIC(String value) {
		this.PIC = value;
	}

	public String getTITLE() {
		return this.TITLE;
	}

	public void setTITLE(String value) {
		this.TITLE = value;
	}

	public String getCONTENT() {
		return this.CONTENT;
	}

	public void setCONTENT(String value) {
		this.CONTENT = value;
	}

	public String getADDTIME() {
		return this.ADDTIME;
	}

	public void setADDTIME(String value) {
		this.ADDTIME = value;
	}

	public String getIS_TOP() {
		return this.IS_TOP;
	}

	public void setIS_TOP(String value) {
		this.IS_TOP = value;
	}

	public String getZANNUM() {
		return this.ZANNUM;
	}

	public void setZANNUM(String value) {
		this.ZANNUM = value;
	}

	public String getREVIEWNUM() {
		return this.REVIEWNUM;
	}

	public void setREVIEWNUM(String value) {
		this.REVIEWNUM = value;
	}

	public String getID() {
		return this.ID;
	}

	public void setID(String value) {
		this.ID = value;
	}
}
