/*
 * A mutable record for one banner entry: an int ID and six String fields (title, picture, link,
 * channel, city, share flag), each read and written only through its own getter and setter, with
 * no checks or derived values.
 */
package com.jalnenor.bean.Advertise;

public class AdvertiseBean {

	private int ID;
	private String BANNER_TITLE;
	private String BANNER_PIC;
	private String BANNER_URL;
	private String CHANNEL;
	/**
	 * Held as a String here, while YingXiaoAdbean keeps CITY_ID as an int, so matching entries
	 * across the two needs a conversion.
	 */
	private String CITY_ID;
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

	public String getBANNER_TITLE() {
		return this.BANNER_TITLE;
	}

	public void setBANNER_TITLE(String value) {
		this.BANNER_TITLE = value;
	}

	public String getBANNER_PIC() {
		return this.BANNER_PIC;
	}

	public void setBANNER_PIC(String value) {
		this.BANNER_PIC = value;
	}

	public String getBANNER_URL() {
		return this.BANNER_URL;
	}

	public void setBANNER_URL(String value) {
		this.BANNER_URL = value;
	}

	public String getCHANNEL() {
		return this.CHANNEL;
	}

	public void setCHANNEL(String value) {
		this.CHANNEL = value;
	}

	public String getCITY_ID() {
		return this.CITY_ID;
	}

	public void setCITY_ID(String value) {
		this.CITY_ID = value;
	}
}
