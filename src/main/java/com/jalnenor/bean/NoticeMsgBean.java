/*
 * Holds one notice: show flag, id, type, title, add time, area code, online and offline times, wap
 * flag and URL, school code, news type, read flag and source. All values are strings, and the
 * accessors only store and return them.
 */
package com.jalnenor.bean;

public class NoticeMsgBean {
	/**
	 * SHOW_FLAG and its accessors sit before the other fields but behave the same way.
	 */
	private String SHOW_FLAG;
	public String getSHOW_FLAG() {
		return SHOW_FLAG;
	}
	public void setSHOW_FLAG(String sHOW_FLAG) {
		SHOW_FLAG = sHOW_FLAG;
	}
	private String ID;
	private String TYPE;
	private String TITLE;
	private String ADDTIME;
	private String AREA_CODE;
	private String ONLINETIME;
	private String DOWNLINETIME;
	private String IS_TO_WAP;
	private String WAP_URL;
	private String SCHOOL_CODE;
	private String NEWS_TYPE;
	/**
	 * ISREAD is a string flag; nothing here defines which values mean read.
	 */
	private String ISREAD;//是否已读
	private String SOURCE;//配置渠道
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public String getADDTIME() {
		return ADDTIME;
	}
	public void setADDTIME(String aDDTIME) {
		ADDTIME = aDDTIME;
	}
	public String getAREA_CODE() {
		return AREA_CODE;
	}
	public void setAREA_CODE(String aREA_CODE) {
		AREA_CODE = aREA_CODE;
	}
	public String getONLINETIME() {
		return ONLINETIME;
	}
	public void setONLINETIME(String oNLINETIME) {
		ONLINETIME = oNLINETIME;
	}
	public String getDOWNLINETIME() {
		return DOWNLINETIME;
	}
	public void setDOWNLINETIME(String dOWNLINETIME) {
		DOWNLINETIME = dOWNLINETIME;
	}
	/**
	 * These accessors use the name IS_TO_WA yet read and write the IS_TO_WAP field; they are the
	 * only accessors for that field.
	 */
	public String getIS_TO_WA() {
		return IS_TO_WAP;
	}
	public void setIS_TO_WA(String iS_TO_WA) {
		IS_TO_WAP= iS_TO_WA;
	}
	
	public String getWAP_URL() {
		return WAP_URL;
	}
	public void setWAP_URL(String wAP_URL) {
		WAP_URL = wAP_URL;
	}
	public String getSCHOOL_CODE() {
		return SCHOOL_CODE;
	}
	public void setSCHOOL_CODE(String sCHOOL_CODE) {
		SCHOOL_CODE = sCHOOL_CODE;
	}
	public String getNEWS_TYPE() {
		return NEWS_TYPE;
	}
	public void setNEWS_TYPE(String nEWS_TYPE) {
		NEWS_TYPE = nEWS_TYPE;
	}
	public String getISREAD() {
		return ISREAD;
	}
	public void setISREAD(String iSREAD) {
		ISREAD = iSREAD;
	}
	public String getSOURCE() {
		return SOURCE;
	}
	public void setSOURCE(String sOURCE) {
		SOURCE = sOURCE;
	}
	
}
