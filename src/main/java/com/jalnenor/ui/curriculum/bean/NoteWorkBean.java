/*
 * Plain data holder with the same fields and types as CommentBean, declared in a different order,
 * each reached through a getter and setter pair with no logic.
 */
package com.jalnenor.ui.curriculum.bean;

/**
 * It has no type relation to CommentBean, so moving data between the two means copying field by
 * field.
 */
public class NoteWorkBean {
	private String ID;
	private String PIC_PATH;
	private String USERNAME;
	private String AVATAR;
	private String CREATE_TIME;
	/**
	 * PRIVATE_OR_SCORE defaults to 0 like TYPE and RN, so a record whose setter was never called
	 * looks the same as one set to zero.
	 */
	private int PRIVATE_OR_SCORE;
	private String CONTENT;
	private int TYPE;
	private int RN;
	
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
	public int getTYPE() {
		return TYPE;
	}
	public void setTYPE(int tYPE) {
		TYPE = tYPE;
	}
	public int getRN() {
		return RN;
	}
	public void setRN(int rN) {
		RN = rN;
	}
	
	
}
