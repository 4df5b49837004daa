/*
 * Holds one comment record: user and shop identifiers, a user name, three separate FEN values,
 * XINGJI, USEFUL, ADDTIME, STATE, the text content and a list of picture strings, all as private
 * fields behind plain getters and setters. Apart from PICS every value is a String, so any numbers
 * or times in it are parsed by callers. toString prints every field for logging.
 */
package com.jalnenor.bean.business;

import java.util.ArrayList;

public class SCommentDetail {
	private String RN_;
	private String ID;
	private String USERID;
    private String USERNAME;
	private String SHOPID;
	private String XINGJI;
	private String FEN1;
	private String FEN2;
	private String FEN3;
	private String USEFUL;
	private String ADDTIME;
	private String STATE;
	private String CONTENT;
	/**
	 * May be null until setPICS is called; callers that iterate it should check for null first.
	 */
	private ArrayList<String> PICS;
	
	public String getUSERNAME() {
        return USERNAME;
    }
    public void setUSERNAME(String uSERNAME) {
        USERNAME = uSERNAME;
    }

    public String getRN_() {
		return RN_;
	}
	public void setRN_(String rN_) {
		RN_ = rN_;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getUSERID() {
		return USERID;
	}
	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	public String getSHOPID() {
		return SHOPID;
	}
	public void setSHOPID(String sHOPID) {
		SHOPID = sHOPID;
	}
	public String getXINGJI() {
		return XINGJI;
	}
	public void setXINGJI(String xINGJI) {
		XINGJI = xINGJI;
	}
	public String getFEN1() {
		return FEN1;
	}
	public void setFEN1(String fEN1) {
		FEN1 = fEN1;
	}
	public String getFEN2() {
		return FEN2;
	}
	public void setFEN2(String fEN2) {
		FEN2 = fEN2;
	}
	public String getFEN3() {
		return FEN3;
	}
	public void setFEN3(String fEN3) {
		FEN3 = fEN3;
	}
	public String getUSEFUL() {
		return USEFUL;
	}
	public void setUSEFUL(String uSEFUL) {
		USEFUL = uSEFUL;
	}
	public String getADDTIME() {
		return ADDTIME;
	}
	public void setADDTIME(String aDDTIME) {
		ADDTIME = aDDTIME;
	}
	public String getSTATE() {
		return STATE;
	}
	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	public ArrayList<String> getPICS() {
		return PICS;
	}
	/**
	 * Stores the caller's list itself, not a copy, so later changes made through either reference
	 * are seen by both.
	 */
	public void setPICS(ArrayList<String> arrayList) {
		PICS = arrayList;
	}
	@Override
	public String toString() {
		// PICS is printed through the list's own toString, for example [a.jpg, b.jpg], or null if
		// no list was set.
		return "SCommentDetail [RN_=" + RN_ + ",ID=" + ID + ",USERID=" + USERID +",USERNAME="+USERNAME+ ",SHOPID=" + SHOPID
				+ ",XINGJI=" + XINGJI + ",FEN1=" + FEN1 + ",FEN2=" + FEN2
				+ ",FEN3=" + FEN3 + ",USEFUL=" + USEFUL + ",ADDTIME="
				+ ADDTIME + ",STATE=" + STATE + ",CONTENT=" + CONTENT
				+ ",PICS=" + PICS + "]";
	}
	
	
}
