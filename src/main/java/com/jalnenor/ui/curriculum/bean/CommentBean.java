/*
 * Plain data holder for one comment record whose upper-case fields are set and read through
 * matching getter and setter pairs, with no validation or logic.
 */
package com.jalnenor.ui.curriculum.bean;

/**
 * Unset String fields stay null and int fields stay 0, so a reader cannot tell an unset TYPE or RN
 * from a stored zero.
 */
public class CommentBean {
	/**
	 * ID is a String here, unlike the int IDs in ClassMateBean and CourseBean, so comparisons must
	 * use equals rather than ==.
	 */
	private String ID;
	private String PIC_PATH;
	private String USERNAME;
	private String AVATAR;
	private String CREATE_TIME;
	private int PRIVATE_OR_SCORE;
	private String CONTENT;
	private int RN;
	private int TYPE;
	public int getTYPE() {
		return TYPE;
	}
	public void setTYPE(int tYPE) {
		TYPE = tYPE;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getPIC_PATH() {
		return PIC_PATH;
	}
	public void setPIC_PATH(String pIC_PATH) {
		PIC_PATH = pIC_PATH;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	public String getAVATAR() {
		return AVATAR;
	}
	public void setAVATAR(String aVATAR) {
		AVATAR = aVATAR;
	}
	public String getCREATE_TIME() {
		return CREATE_TIME;
	}
	public void setCREATE_TIME(String cREATE_TIME) {
		CREATE_TIME = cREATE_TIME;
	}
	public int getPRIVATE_OR_SCORE() {
		return PRIVATE_OR_SCORE;
	}
	public void setPRIVATE_OR_SCORE(int pRIVATE_OR_SCORE) {
		PRIVATE_OR_SCORE = pRIVATE_OR_SCORE;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	public int getRN() {
		return RN;
	}
	public void setRN(int rN) {
		RN = rN;
	}
	
}
