/*
 * Carries display data for one followed item: eight text fields and one int count, each with a
 * plain getter and setter.
 */
package com.jalnenor.bean.mine;

public class MineAttentionBean {
	private String HALL_ID;
	private String GROUPTITLE;
	private String GROUPTYPE;
	private String SCHOOL_NAME;
	private String CONTENT;
	/**
	 * As an int, FOLLOWNUM reads 0 when never set, while the String fields read null.
	 */
	private int	   FOLLOWNUM;
	private String TITLE;
	private String AVATAR;
	private String	PHONE;
	
	public String getGROUPTYPE() {
		return GROUPTYPE;
	}
	public void setGROUPTYPE(String GROUPTYPE) {
		// The parameter shadows the field, so the this. prefix is what makes the assignment reach
		// the field; every setter here depends on it.
		this.GROUPTYPE = GROUPTYPE;
	}
	public String getGROUPTITLE() {
		return GROUPTITLE;
	}
	public void setGROUPTITLE(String GROUPTITLE) {
		this.GROUPTITLE = GROUPTITLE;
	}
	
	public String getCONTENT() {
		return CONTENT;
	}
	public void setCONTENT(String CONTENT) {
		this.CONTENT = CONTENT;
	}
	public int getFOLLOWNUM() {
		return FOLLOWNUM;
	}
	public void setFOLLOWNUM(int FOLLOWNUM) {
		this.FOLLOWNUM = FOLLOWNUM;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}
	public String getHALL_ID() {
		return HALL_ID;
	}
	public void setHALL_ID(String HALL_ID) {
		this.HALL_ID = HALL_ID;
	}
	public String getAVATAR() {
		return AVATAR;
	}
	public void setAVATAR(String AVATAR) {
		this.AVATAR = AVATAR;
	}
	public String getPHONE() {
		return PHONE;
	}
	public void setPHONE(String PHONE) {
		this.PHONE = PHONE;
	}
	
	
	public String getSCHOOL_NAME() {
		return SCHOOL_NAME;
	}
	public void setSCHOOL_NAME(String SCHOOL_NAME) {
		this.SCHOOL_NAME = SCHOOL_NAME;
	}
	
	
	
}
