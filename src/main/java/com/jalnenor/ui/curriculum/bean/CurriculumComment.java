/*
 * One page of course comments from a paged list. It holds the page number and size, the total page
 * and row counts, and this page's CommentBean entries. getDataList returns the stored list object
 * itself.
 */
package com.jalnenor.ui.curriculum.bean;

import java.util.ArrayList;

/**
 * 课程评论的一页数据及分页信息，与 ClassMates 同一形式。
 */
public class CurriculumComment {
	private int currentPageNo;
	private int pageSize;
	/**
	 * The last page number a caller can ask for, as reported with this page.
	 */
	private int totalPageCount;
	private int totalRowsCount;
	private ArrayList<CommentBean> dataList;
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
	public ArrayList<CommentBean> getDataList() {
		return dataList;
	}
	public void setDataList(ArrayList<CommentBean> dataList) {
		this.dataList = dataList;
	}
}
