/*
 * A mutable record for one ad entry: name, picture, link, position and share flag as Strings, plus
 * int ID, CITY_ID and WEIGHT, each exposed by a plain getter and setter with no validation.
 */
package com.jalnenor.bean.Advertise;

public class YingXiaoAdbean {
	private int ID;
	private String AD_NAME;
	private String AD_PIC;
	private String AD_URL;
	private String POSITION;
	/**
	 * The int fields start at 0 when never set, so a 0 CITY_ID or WEIGHT cannot be told apart from
	 * a value that was never supplied.
	 */
	private int CITY_ID;
	private int WEIGHT;
	private String SHARE_FLAG;

	public String getSHARE_FLAG() {
		return this.SHARE_FLAG;
	}

	public void setSHARE_FLAG(String value) {
		this.SHARE_FLAG = value;
	}

	public int getID() {
		return this.ID;
	}

	public void setID(int value) {
		this.ID = value;
	}

	public String getAD_NAME() {
		return this.AD_NAME;
	}

	public void setAD_NAME(String value) {
		this.AD_NAME = value;
	}

	public String getAD_PIC() {
		return this.AD_PIC;
	}

	public void setAD_PIC(String value) {
		this.AD_PIC = value;
	}

	public String getAD_URL() {
		return this.AD_URL;
	}

	public void setAD_URL(String value) {
		this.AD_URL = value;
	}

	public String getPOSITION() {
		return this.POSITION;
	}

	public void setPOSITION(String value) {
		this.POSITION = value;
	}

	public int getCITY_ID() {
		return this.CITY_ID;
	}

	public void setCITY_ID(int value) {
		this.CITY_ID = value;
	}

	public int getWEIGHT() {
		return this.WEIGHT;
	}

	public void setWEIGHT(int value) {
		this.WEIGHT = value;
	}
}
