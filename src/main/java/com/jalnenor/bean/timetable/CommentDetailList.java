/*
 * Read-only record of one comment, made of seven strings with getters only. The three image paths
 * are separate fields, so an entry carries at most three images, and unused slots stay null.
 */
package com.jalnenor.bean.timetable;

/**
 * 课表评论列表中的一条评论、笔记或作业。HIDDENTYPE 1 显示用户名，2 为匿名；IMAGEPATH1-3 为图片地址
 */
public class CommentDetailList {
	private String USERNAME;
	private String COMMENTTIME;
	private String CONTEXT;
	private String IMAGEPATH1;
	private String IMAGEPATH2;
	private String IMAGEPATH3;
	private String HIDDENTYPE;

	public String getUSERNAME() {
		return USERNAME;
	}

	public String getCOMMENTTIME() {
		return COMMENTTIME;
	}

	public String getCONTEXT() {
		return CONTEXT;
	}

	public String getIMAGEPATH1() {
		return IMAGEPATH1;
	}

	public String getIMAGEPATH2() {
		return IMAGEPATH2;
	}

	public String getIMAGEPATH3() {
		return IMAGEPATH3;
	}

	public String getHIDDENTYPE() {
		return HIDDENTYPE;
	}
}
