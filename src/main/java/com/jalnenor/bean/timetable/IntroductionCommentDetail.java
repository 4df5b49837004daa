/*
 * Read-only record of one latest comment. UPTYPE and HIDDENTYPE stay strings, so branching on them
 * means comparing text such as "1", and a missing value is null.
 */
package com.jalnenor.bean.timetable;

/**
 * 课表简介页的最新评论（ScheduleDetail 回复 detailCommentList.list 中的一项）。
 * UPTYPE 1 评论、2 笔记、3 作业；HIDDENTYPE 1 显示用户名，2 为匿名
 */
public class IntroductionCommentDetail {
	private String UPTYPE;
	private String HIDDENTYPE;
	private String USERNAME;
	private String COMMENTTIME;
	private String CONTEXT;

	public String getUPTYPE() {
		return UPTYPE;
	}

	public String getHIDDENTYPE() {
		return HIDDENTYPE;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public String getCOMMENTTIME() {
		return COMMENTTIME;
	}

	public String getCONTEXT() {
		return CONTEXT;
	}
}
