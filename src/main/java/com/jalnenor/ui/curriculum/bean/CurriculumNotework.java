/*
 * One page of course notes and homework from a paged list. It holds the page number and size, the
 * total page and row counts, and this page's NoteWorkBean entries. getDataList returns the stored
 * list object itself.
 */
package com.jalnenor.ui.curriculum.bean;

import java.util.ArrayList;

/**
 * 课程笔记和作业的一页数据及分页信息，与 ClassMates 同一形式。
 */
public class CurriculumNotework {
	private int currentPageNo;
	private int pageSize;
	/**
	 * The last page number a caller can ask for, as reported with this page.
	 */
	private int totalPageCount;
	private int totalRowsCount;
	private ArrayList<NoteWorkBean> dataList;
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
	public ArrayList<NoteWorkBean> getDataList() {
		return dataList;
	}
	public void setDataList(ArrayList<NoteWorkBean> dataList) {
		this.dataList = dataList;
	}
}
