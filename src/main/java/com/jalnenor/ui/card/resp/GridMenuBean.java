/*
 * Describes one card menu entry with ID, SCHOOLID, ECARD_CODE, WAP_URL, TITLE and PIC fields, plus
 * a runtime bitmap slot for its loaded image.
 */
package com.jalnenor.ui.card.resp;

import android.graphics.Bitmap;

public class GridMenuBean {

	private int ID;
	private String SCHOOLID;
	private String ECARD_CODE;
	private String WAP_URL;
	private String TITLE;
	private String PIC;
	/**
	 * netBmp is public with no accessor and is transient, so Java serialization skips it. Callers
	 * set it directly, and it starts as null.
	 */
	public transient Bitmap netBmp;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getSCHOOLID() {
		return SCHOOLID;
	}

	public void setSCHOOLID(String sCHOOLID) {
		SCHOOLID = sCHOOLID;
	}

	public String getECARD_CODE() {
		return ECARD_CODE;
	}

	public void setECARD_CODE(String eCARD_CODE) {
		ECARD_CODE = eCARD_CODE;
	}

	public String getWAP_URL() {
		return WAP_URL;
	}

	public void setWAP_URL(String wAP_URL) {
		WAP_URL = wAP_URL;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getPIC() {
		return PIC;
	}

	public void setPIC(String pIC) {
		PIC = pIC;
	}

}
