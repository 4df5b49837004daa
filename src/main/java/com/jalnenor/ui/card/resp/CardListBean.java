/*
 * Describes one bound card from the card list reply, held in uppercase-named fields with plain
 * getters and setters. CardListResp builds lists of it.
 */
package com.jalnenor.ui.card.resp;

/**
 * 已绑定的卡对应的类
 *
 */
public class CardListBean {
	private int ID;
	private String MPHONE;
	private String USERNAME;
	private String PASSWORD;
	/**
	 * SCHOOLID is an int here, while GridMenuBean holds its SCHOOLID as a String, so convert
	 * before comparing the two. An unset value reads as 0.
	 */
	private int SCHOOLID;
	private String SIGNTYPE;
	private String BINGTIME;
	private String CARDNO;
	private String DELETE_FLAG;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getMPHONE() {
		return MPHONE;
	}

	public void setMPHONE(String mPHONE) {
		MPHONE = mPHONE;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}

	public int getSCHOOLID() {
		return SCHOOLID;
	}

	public void setSCHOOLID(int sCHOOLID) {
		SCHOOLID = sCHOOLID;
	}

	public String getSIGNTYPE() {
		return SIGNTYPE;
	}

	public void setSIGNTYPE(String sIGNTYPE) {
		SIGNTYPE = sIGNTYPE;
	}

	public String getBINGTIME() {
		return BINGTIME;
	}

	public void setBINGTIME(String bINGTIME) {
		BINGTIME = bINGTIME;
	}

	public String getCARDNO() {
		return CARDNO;
	}

	public void setCARDNO(String cARDNO) {
		CARDNO = cARDNO;
	}

	public String getDELETE_FLAG() {
		return DELETE_FLAG;
	}

	public void setDELETE_FLAG(String dELETE_FLAG) {
		DELETE_FLAG = dELETE_FLAG;
	}

}
