/*
 * Carries one page of announcement comments with the total page count. totalpage is text, so a
 * caller must parse it before comparing it with a page number.
 */
package com.jalnenor.bean.Attention;

import java.util.List;

/**
 * @category 公告评论分页数据：list 为本页评论，totalpage 为总页数（字符串）
 */
public class HallReviewListDate {
	private List<DiscussBean> list;
	private String totalpage;

	public List<DiscussBean> getList() {
		return list;
	}

	public void setList(List<DiscussBean> list) {
		this.list = list;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}
}
