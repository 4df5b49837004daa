/*
 * Holds one menu entry received as strings: id, picture, title, grid and item URLs, item title,
 * delete flag, order, area and grid codes, a wap flag, add time, type and template flag. Each
 * field has a plain getter and setter with no checks.
 */
package com.jalnenor.bean;

public class MainMenuBean {

	/**
	 * ID is a string here, while other beans in this package keep ID as an int.
	 */
	private String ID;
	private String PIC;
	private String TITLE;
	private String GRID_URL;
	private String ITEM_URL;
	private String ITEM_TITLE;
	private String DELETE_FLAG;
	/**
	 * ORDER_CODE and ADDTIME are strings, so any numeric ordering needs the caller to convert them
	 * first.
	 */
	private String ORDER_CODE;
	private String AREA_CODE;
	private String GRID_CODE;
	/**
	 * IS_TO_WAP and the other flag fields hold raw strings; this class defines no true or false
	 * values.
	 */
	private String IS_TO_WAP;
	private String ADDTIME;
	private String TYPE;
	private String IS_TEMPLATE;
	
	public String getPIC() {
		return PIC;
	}
	public void setPIC(String pIC) {
		PIC = pIC;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getITEM_URL() {
		return ITEM_URL;
	}
	public void setITEM_URL(String iTEM_URL) {
		ITEM_URL = iTEM_URL;
	}
	public String getITEM_TITLE() {
		return ITEM_TITLE;
	}
	public void setITEM_TITLE(String iTEM_TITLE) {
		ITEM_TITLE = iTEM_TITLE;
	}
	public String getDELETE_FLAG() {
		return DELETE_FLAG;
	}
	public void setDELETE_FLAG(String dELETE_FLAG) {
		DELETE_FLAG = dELETE_FLAG;
	}
	public String getGRID_URL() {
		return GRID_URL;
	}
	public void setGRID_URL(String gRID_URL) {
		GRID_URL = gRID_URL;
	}
	public String getORDER_CODE() {
		return ORDER_CODE;
	}
	public void setORDER_CODE(String oRDER_CODE) {
		ORDER_CODE = oRDER_CODE;
	}
	public String getAREA_CODE() {
		return AREA_CODE;
	}
	public void setAREA_CODE(String aREA_CODE) {
		AREA_CODE = aREA_CODE;
	}
	public String getGRID_CODE() {
		return GRID_CODE;
	}
	public void setGRID_CODE(String gRID_CODE) {
		GRID_CODE = gRID_CODE;
	}
	public String getIS_TO_WAP() {
		return IS_TO_WAP;
	}
	public void setIS_TO_WAP(String iS_TO_WAP) {
		IS_TO_WAP = iS_TO_WAP;
	}
	public String getADDTIME() {
		return ADDTIME;
	}
	public void setADDTIME(String aDDTIME) {
		ADDTIME = aDDTIME;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	public String getIS_TEMPLATE() {
		return IS_TEMPLATE;
	}
	public void setIS_TEMPLATE(String iS_TEMPLATE) {
		IS_TEMPLATE = iS_TEMPLATE;
	}
	
	
}
