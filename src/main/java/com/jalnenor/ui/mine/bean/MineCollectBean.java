/*
 * Carries one page of a paged list: the page number, the page count and a list of entries, each
 * entry a set of string fields reached through plain getters and setters with no checks or
 * conversions.
 */
package com.jalnenor.ui.mine.bean;

import java.util.ArrayList;

public class MineCollectBean {
	/**
	 * Plain ints with no range checks, so nothing keeps currentpage within totalpage; both read 0
	 * until set.
	 */
	private int currentpage;
	private int totalpage;
	/**
	 * Stays null until setList is called, and getList returns this same list object, so a caller
	 * that adds to it changes the bean.
	 */
	private ArrayList<MineCollectBeanContent> list;
	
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

	public ArrayList<MineCollectBeanContent> getList() {
		return list;
	}
	public void setList(ArrayList<MineCollectBeanContent> list) {
		this.list = list;
	}



	/**
	 * A non-static inner class, so each entry can only be created through an enclosing
	 * MineCollectBean instance.
	 */
	public class MineCollectBeanContent {
		private String ID;
		private String CLASS_ID;
		private String POSITION;
		private String TITLE;
		private String icon;
		private String icon1;
		private String ADDTIME;
		private String GOODS_ID;
		private String TYPE;
		private String RN_;
		/**
		 * Held as text like every other entry field, so any caller doing arithmetic must parse it,
		 * and that parse fails on non-numeric text.
		 */
		private String PRICE;
		private String CITY_NAME;
		private String USERID;
	
		
	
		public String getRN_() {
			return RN_;
		}
		public void setRN_(String rN_) {
			RN_ = rN_;
		}
		public String getGOODS_ID() {
			return GOODS_ID;
		}
		public void setGOODS_ID(String gOODS_ID) {
			GOODS_ID = gOODS_ID;
		}
		public String getUSERID() {
			return USERID;
		}
		public void setUSERID(String uSERID) {
			USERID = uSERID;
		}
		public String getADDTIME() {
			return ADDTIME;
		}
		public void setADDTIME(String aDDTIME) {
			ADDTIME = aDDTIME;
		}
		public String getCITY_NAME() {
			return CITY_NAME;
		}
		public void setCITY_NAME(String cITY_NAME) {
			CITY_NAME = cITY_NAME;
		}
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
		public String getPRICE() {
			return PRICE;
		}
		public void setPRICE(String pRICE) {
			PRICE = pRICE;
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

		public String getTITLE() {
			return TITLE;
		}
		public void setTITLE(String tITLE) {
			TITLE = tITLE;
		}
		public String getCLASS_ID() {
			return CLASS_ID;
		}
		public void setCLASS_ID(String cLASS_ID) {
			CLASS_ID = cLASS_ID;
		}
		public String getPOSITION() {
			return POSITION;
		}
		public void setPOSITION(String pOSITION) {
			POSITION = pOSITION;
		}
	}
}
