/*
 * Plain data holder for one record: placement, type, picture, content, link, id, top, city, two
 * long time values, and title, author and abbreviation strings. Each field has a matching getter
 * and setter, and nothing is computed or checked.
 */
package com.jalnenor.bean;

public class FirstRspBean {
	/**
	 * Field names are upper case and the accessors keep that case, so getPLACE and setPLACE form
	 * the property pair for PLACE; the other fields follow the same pattern.
	 */
	private int PLACE;
	private int AD_TYPE;
	private String PIC;
	private String CONTENT;
	private String LINK;
	private int ID;
	private int TOP;
	private int CITY;
	/**
	 * ADDTIME and XIAXIANTIME are held as long values, not strings.
	 */
	private long ADDTIME;
	private long XIAXIANTIME;
	private String TITLE;//标题
	private String ANTHOR;//作者
	private String SH;//缩略
	public int getPLACE() {
		return PLACE;
	}
	public void setPLACE(int PLACE) {
		this.PLACE = PLACE;
	}
	public int getAD_TYPE() {
		return AD_TYPE;
	}
	public void setAD_TYPE(int AD_TYPE) {
		this.AD_TYPE = AD_TYPE;
	}
	public String getPIC() {
		return PIC;
	}
	public void setPIC(String PIC) {
		this.PIC = PIC;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public void setCONTENT(String CONTENT) {
		this.CONTENT = CONTENT;
	}
	public String getLINK() {
		return LINK;
	}
	public void setLINK(String LINK) {
		this.LINK = LINK;
	}
	public int getID() {
		return ID;
	}
	public void setID(int ID) {
		this.ID = ID;
	}
	public int getTOP() {
		return TOP;
	}
	public void setTOP(int TOP) {
		this.TOP = TOP;
	}
	public int getCITY() {
		return CITY;
	}
	public void setCITY(int CITY) {
		this.CITY = CITY;
	}
	public long getADDTIME() {
		return ADDTIME;
	}
	public void setADDTIME(long ADDTIME) {
		this.ADDTIME = ADDTIME;
	}
	public long getXIAXIANTIME() {
		return XIAXIANTIME;
	}
	public void setXIAXIANTIME(long XIAXIANTIME) {
		this.XIAXIANTIME = XIAXIANTIME;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}
	public String getANTHOR() {
		return ANTHOR;
	}
	public void setANTHOR(String ANTHOR) {
		this.ANTHOR = ANTHOR;
	}
	public String getSH() {
		return SH;
	}
	public void setSH(String SH) {
		this.SH = SH;
	}
	
	
}
