/*
 * Four-string banner holder with getters, setters and a toString. Each setter's parameter differs
 * from its field only in letter case, so the assignment needs no this.
 */
package com.jalnenor.bean.school;

/**
 * 校园页的一张 banner（图片、链接、标题，与广告行 FirstRspBean 的同名字段相同）
 */
public class SchoolBannerContent {
	private String ID;
	private String PIC;
	private String LINK;
	private String TITLE;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getPIC() {
		return PIC;
	}

	public void setPIC(String pIC) {
		PIC = pIC;
	}

	public String getLINK() {
		return LINK;
	}

	public void setLINK(String lINK) {
		LINK = lINK;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	@Override
	public String toString() {
		// Prints every field, and an unset one appears as the word null, e.g. SchoolBannerContent
		// [ID=null, PIC=...].
		return "SchoolBannerContent [ID=" + ID + ", PIC=" + PIC + ", LINK=" + LINK + ", TITLE=" + TITLE + "]";
	}
}
