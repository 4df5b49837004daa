/*
 * Holds four private string fields, ID, CP_TITLE, CP_PRICE and SHOPID, each with a plain getter
 * and setter and no parsing; CP_PRICE stays a string, so any price arithmetic must convert it
 * first.
 */
package com.jalnenor.bean.business;

public class CaiPu {
	private String ID;
	private String CP_TITLE;
	private String CP_PRICE;
	private String SHOPID;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCP_TITLE() {
		return CP_TITLE;
	}
	public void setCP_TITLE(String cP_TITLE) {
		CP_TITLE = cP_TITLE;
	}
	public String getCP_PRICE() {
		return CP_PRICE;
	}
	public void setCP_PRICE(String cP_PRICE) {
		CP_PRICE = cP_PRICE;
	}
	public String getSHOPID() {
		return SHOPID;
	}
	public void setSHOPID(String sHOPID) {
		SHOPID = sHOPID;
	}
}
