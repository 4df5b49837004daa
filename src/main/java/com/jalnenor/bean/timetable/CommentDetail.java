/*
 * Read-only page of timetable comments. totalpage is an int that reads 0, and list reads null,
 * when they are never filled.
 */
package com.jalnenor.bean.timetable;

import java.util.ArrayList;

/**
 * 课表评论列表的一页（DetailCommentList 的回复）：list 为本页的评论，totalpage 为总页数
 */
public class CommentDetail {
	private ArrayList<CommentDetailList> list;
	private int totalpage;

	public ArrayList<CommentDetailList> getList() {
		return list;
	}

	public int getTotalpage() {
		return totalpage;
	}
}
