/*
 * Holds one reply to a question as plain fields with getters and setters. Nothing is checked or
 * converted here, so answerType stays a string code and answerDate stays text in whatever format
 * it was set.
 */
package com.jalnenor.bean.Attention;

/**
 * 问题回复实体。answerType "0" 为用户回复，"1" 为校园营业厅回复；isDelete 为 1 表示已被删除。
 */
public class AnswerDetail {
	private String avatar;
	private String answerUserId;
	private String answerUserName;
	private String answerType;
	private String answerDate;
	private String answerContent;
	/**
	 * isDelete is a primitive int, so a reply whose isDelete was never set reads as 0, the
	 * not-deleted value, rather than null.
	 */
	private int isDelete;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAnswerUserId() {
		return answerUserId;
	}

	public void setAnswerUserId(String answerUserId) {
		this.answerUserId = answerUserId;
	}

	public String getAnswerUserName() {
		return answerUserName;
	}

	public void setAnswerUserName(String answerUserName) {
		this.answerUserName = answerUserName;
	}

	public String getAnswerType() {
		return answerType;
	}

	public void setAnswerType(String answerType) {
		this.answerType = answerType;
	}

	public String getAnswerDate() {
		return answerDate;
	}

	public void setAnswerDate(String answerDate) {
		this.answerDate = answerDate;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
}
