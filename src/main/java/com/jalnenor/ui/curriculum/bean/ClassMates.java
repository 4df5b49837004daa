/*
 * Holds one page of classmate records together with its paging counters. A caller fills the
 * counters and the list through the setters and reads them back, and no method here computes or
 * checks any of them, so keeping totalPageCount consistent with totalRowsCount and pageSize is up
 * to the caller.
 */
package com.jalnenor.ui.curriculum.bean;

import java.util.ArrayList;

/**
 * Until set, the counters are 0 and the list is null, so readers should handle a page that was
 * never filled.
 */
public class ClassMates {
	private int currentPageNo;
	private int pageSize;
	private int totalPageCount;
	private int totalRowsCount;
	private ArrayList<ClassMateBean> dataList;
	public int getCurrentPageNo() {
		return currentPageNo;
	}
	public void setCurrentPageNo(int currentPageNo) {
		this.currentPageNo = currentPageNo;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getTotalPageCount() {
		return totalPageCount;
	}
	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}
	public int getTotalRowsCount() {
		return totalRowsCount;
	}
	public void setTotalRowsCount(int totalRowsCount) {
		this.totalRowsCount = totalRowsCount;
	}
	public ArrayList<ClassMateBean> getDataList() {
		return dataList;
	}
	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getDataList.
	 */
	public void setDataList(ArrayList<ClassMateBean> dataList) {
		this.dataList = dataList;
	}
	
	/**
	 * A non-static inner class, so each record has to be created through an existing ClassMates
	 * instance, for example outer.new ClassMateBean().
	 */
	public class ClassMateBean{
		private String USERNAME;
		private int ID;
		private int USER_ID;
		private int CURRICULUM_ID;
		/**
		 * Kept as a String, so no date parsing or format check happens here.
		 */
		private String CREATE_TIME;
		private String USER_HEAD_PATH;
		private int RN;
		public String getUSERNAME() {
			return USERNAME;
		}
		public void setUSERNAME(String uSERNAME) {
			USERNAME = uSERNAME;
		}
		public int getID() {
			return ID;
		}
		public void setID(int iD) {
			ID = iD;
		}
		public int getUSER_ID() {
			return USER_ID;
		}
		public void setUSER_ID(int uSER_ID) {
			USER_ID = uSER_ID;
		}
		public int getCURRICULUM_ID() {
			return CURRICULUM_ID;
		}
		public void setCURRICULUM_ID(int cURRICULUM_ID) {
			CURRICULUM_ID = cURRICULUM_ID;
		}
		public String getCREATE_TIME() {
			return CREATE_TIME;
		}
		public void setCREATE_TIME(String cREATE_TIME) {
			CREATE_TIME = cREATE_TIME;
		}
		public String getUSER_HEAD_PATH() {
			return USER_HEAD_PATH;
		}
		public void setUSER_HEAD_PATH(String uSER_HEAD_PATH) {
			USER_HEAD_PATH = uSER_HEAD_PATH;
		}
		public int getRN() {
			return RN;
		}
		public void setRN(int rN) {
			RN = rN;
		}
		
	}
}
