/*
 * Same shape as MineCollectBean, a page number, page count and entry list, but with a wider entry
 * type carrying contact, flag and location fields. Every entry value is stored and returned
 * unchanged as a String, so parsing and validation are left to whoever reads the bean.
 */
package com.jalnenor.ui.mine.bean;

import java.util.ArrayList;

public class MinePublishBean {
	/**
	 * Unchecked ints that default to 0, so a bean that was never filled reports page 0 of 0.
	 */
	private int currentpage;
	private int totalpage;
	/**
	 * Null until setList is called; the getter hands out the stored list itself rather than a
	 * copy.
	 */
	private ArrayList<MinePublishBeanContent> list;
	public int getCurrentpage() {
		return currentpage;
	}
	public void setCurrentpage(int currentpage) {
		this.currentpage = currentpage;
	}
	public int getTotalpage() {
		return totalpage;
	}
	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}
	public ArrayList<MinePublishBeanContent> getList() {
		return list;
	}
	public void setList(ArrayList<MinePublishBeanContent> list) {
		this.list = list;
	}
	
    /**
     * Non-static inner class: an entry needs an enclosing MinePublishBean instance to be
     * constructed, unlike TicketBean's static nested type.
     */
    public class MinePublishBeanContent {
    	private String TITLE;
		private String ID;
		private String CONTACTOR;
		private String CONTENT;
		/**
		 * ISTOP, SHOW and ISTRUE are kept as strings with no fixed set of values defined here, so
		 * any test on them must be a string comparison that also allows for null.
		 */
		private String ISTOP;
		private String SHOW;
		
		private String USERID;
		private String POSITION;
		private String SCHOOL_ID;
		private String ADDTIME;
		
		private String icon;
		private String icon1;
		
		private String KAHAO;
		/**
		 * Text rather than a number, so totals or sorting by price need an explicit parse by the
		 * caller.
		 */
		private String PRICE;
		private String CLASS_ID;
		/**
		 * Returned exactly as stored; no formatting or validation is applied.
		 */
		private String MPHONE;
		private String TYPE;
		private String ISTRUE;
		
		private String CITY_ID;
		private String RN_;
		
		
		
		public String getRN_() {
			return RN_;
		}
		public void setRN_(String rN_) {
			RN_ = rN_;
		}
		public String getCITY_ID() {
			return CITY_ID;
		}
		public void setCITY_ID(String cITY_ID) {
			CITY_ID = cITY_ID;
		}
		public String getUSERID() {
			return USERID;
		}
		public void setUSERID(String uSERID) {
			USERID = uSERID;
		}
		public String getSCHOOL_ID() {
			return SCHOOL_ID;
		}
		public void setSCHOOL_ID(String sCHOOL_ID) {
			SCHOOL_ID = sCHOOL_ID;
		}
		public String getADDTIME() {
			return ADDTIME;
		}
		public void setADDTIME(String aDDTIME) {
			ADDTIME = aDDTIME;
		}
		public String getPOSITION() {
			return POSITION;
		}
		public void setPOSITION(String pOSITION) {
			POSITION = pOSITION;
		}
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getCLASS_ID() {
			return CLASS_ID;
		}
		public void setCLASS_ID(String cLASS_ID) {
			CLASS_ID = cLASS_ID;
		}
		public String getCONTENT() {
			return CONTENT;
		}
		public void setCONTENT(String cONTENT) {
			CONTENT = cONTENT;
		}
		public String getCONTACTOR() {
			return CONTACTOR;
		}
		public void setCONTACTOR(String cONTACTOR) {
			CONTACTOR = cONTACTOR;
		}
		public String getMPHONE() {
			return MPHONE;
		}
		public void setMPHONE(String mPHONE) {
			MPHONE = mPHONE;
		}
		public String getISTOP() {
			return ISTOP;
		}
		public void setISTOP(String iSTOP) {
			ISTOP = iSTOP;
		}
		public String getISTRUE() {
			return ISTRUE;
		}
		public void setISTRUE(String iSTRUE) {
			ISTRUE = iSTRUE;
		}
		public String getSHOW() {
			return SHOW;
		}
		public void setSHOW(String sHOW) {
			SHOW = sHOW;
		}
		public String getPRICE() {
			return PRICE;
		}
		public void setPRICE(String pRICE) {
			PRICE = pRICE;
		}
		public String getTITLE() {
			return TITLE;
		}
		public void setTITLE(String tITLE) {
			TITLE = tITLE;
		}
		public String getKAHAO() {
			return KAHAO;
		}
		public void setKAHAO(String kAHAO) {
			KAHAO = kAHAO;
		}
		public String getTYPE() {
			return TYPE;
		}
		public void setTYPE(String tYPE) {
			TYPE = tYPE;
		}
		public String getIcon() {
			return icon;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public String getIcon1() {
			return icon1;
		}
		public void setIcon1(String icon1) {
			this.icon1 = icon1;
		}
    }
}
