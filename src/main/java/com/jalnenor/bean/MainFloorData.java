/*
 * Describes one floor: its name, type, top and id numbers, link, status and login flag, plus a
 * list of MainFloorDetail items. MainFloorDetail is an inner class holding each item's id, parent
 * floor id, titles, picture, position, link, status, creator and creation time. Both classes only
 * store and return values.
 */
package com.jalnenor.bean;

import java.util.ArrayList;

public class MainFloorData {
	/**
	 * String fields stay raw strings; no parsing of the status or login flags happens here.
	 */
	private String FLOW_NAME;// 流程名称
	private String FLOW_TYPE;
	private int TOP;
	private int ID;
	private String LINK;
	private String STATUS;
	private String IS_LOGIN;

	/**
	 * flowList is null until set, so callers iterating it must check for that.
	 */
	private ArrayList<MainFloorDetail> flowList;

	public String getIS_LOGIN() {
		return IS_LOGIN;
	}

	public void setIS_LOGIN(String iS_LOGIN) {
		IS_LOGIN = iS_LOGIN;
	}

	public String getFLOW_TYPE() {
		return FLOW_TYPE;
	}

	public void setFLOW_TYPE(String fLOW_TYPE) {
		FLOW_TYPE = fLOW_TYPE;
	}

	public int getTOP() {
		return TOP;
	}

	public void setTOP(int tOP) {
		TOP = tOP;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getFLOW_NAME() {
		return FLOW_NAME;
	}

	public void setFLOW_NAME(String fLOW_NAME) {
		FLOW_NAME = fLOW_NAME;
	}

	public String getLINK() {
		return LINK;
	}

	public void setLINK(String lINK) {
		LINK = lINK;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public ArrayList<MainFloorDetail> getFlowList() {
		return flowList;
	}

	public void setFlowList(ArrayList<MainFloorDetail> flowList) {
		this.flowList = flowList;
	}

	/**
	 * A non-static inner class, so every instance belongs to an enclosing MainFloorData instance
	 * and cannot be created without one.
	 */
	public class MainFloorDetail {
		private int ID;
		/**
		 * FLOW_ID is stored as given; nothing checks that it matches the enclosing floor's ID.
		 */
		private int FLOW_ID;
		private String CONTENT_TITLE;
		private String TITLE;
		private String PIC;
		private int POSITION;
		private String LINK;
		private String STATUS;
		private String CREATE_USER;
		/**
		 * CREATE_TIME is kept as a string, unlike the int ID fields.
		 */
		private String CREATE_TIME;
		
		public int getID() {
			return ID;
		}
		public void setID(int iD) {
			ID = iD;
		}
		public int getFLOW_ID() {
			return FLOW_ID;
		}
		public void setFLOW_ID(int fLOW_ID) {
			FLOW_ID = fLOW_ID;
		}
		public String getCONTENT_TITLE() {
			return CONTENT_TITLE;
		}
		public void setCONTENT_TITLE(String cONTENT_TITLE) {
			CONTENT_TITLE = cONTENT_TITLE;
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
		public int getPOSITION() {
			return POSITION;
		}
		public void setPOSITION(int pOSITION) {
			POSITION = pOSITION;
		}
		public String getLINK() {
			return LINK;
		}
		public void setLINK(String lINK) {
			LINK = lINK;
		}
		public String getSTATUS() {
			return STATUS;
		}
		public void setSTATUS(String sTATUS) {
			STATUS = sTATUS;
		}
		public String getCREATE_USER() {
			return CREATE_USER;
		}
		public void setCREATE_USER(String cREATE_USER) {
			CREATE_USER = cREATE_USER;
		}
		public String getCREATE_TIME() {
			return CREATE_TIME;
		}
		public void setCREATE_TIME(String cREATE_TIME) {
			CREATE_TIME = cREATE_TIME;
		}
		
	}
}
