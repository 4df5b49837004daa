/*
 * Carries one page of questions. pageSize is an int, so an unset value reads as 0, and no page,
 * however small, is then shorter than pageSize.
 */
package com.jalnenor.bean.Attention;

import java.util.List;

/**
 * 问题列表的一页：consults 为本页问题，pageSize 为每页条数（本页不足 pageSize 条即为最后一页）。
 */
public class Question {
	private List<QuestionList> consults;
	private int pageSize;

	public List<QuestionList> getConsults() {
		return consults;
	}

	public void setConsults(List<QuestionList> consults) {
		this.consults = consults;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
