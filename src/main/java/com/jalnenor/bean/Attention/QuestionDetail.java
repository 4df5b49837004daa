/*
 * A mutable record of one question with its answers: fifteen String fields covering author, hall,
 * text, image link, flags, counts and times, plus a list of AnswerDetail. It has the same String
 * fields as QuestionList except groupType, and adds the answers list. Getters and setters store
 * and return values unchanged.
 */
package com.jalnenor.bean.Attention;

import java.util.List;

public class QuestionDetail {

	private String consultDate;
	/**
	 * praiseCount, readCount and answerCount hold numbers as Strings; numeric use needs a parse,
	 * which throws NumberFormatException on null or non-digit text.
	 */
	private String praiseCount;
	/**
	 * isStick and isDelete are Strings too, so tests on them are string comparisons rather than
	 * boolean checks.
	 */
	private String isStick;
	private String readCount;
	private String avatar;
	private String cid;
	private String hallId;
	private String userId;
	private String userName;
	private String isDelete;
	private String consultContent;
	private String stickSort;
	private String contentImgUrl;
	private String answerCount;
	private String consultTime;
	/**
	 * Null until setAnswers runs; getAnswers returns the stored list itself, so changes made
	 * through it show up here.
	 */
	private List<AnswerDetail> answers;

	public List<AnswerDetail> getAnswers() {
		return answers;
	}

	public void setAnswers(List<AnswerDetail> answers) {
		this.answers = answers;
	}

	public String getConsultDate() {
		return consultDate;
	}

	public void setConsultDate(String consultDate) {
		this.consultDate = consultDate;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getIsStick() {
		return isStick;
	}

	public void setIsStick(String isStick) {
		this.isStick = isStick;
	}

	public String getReadCount() {
		return readCount;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getHallId() {
		return hallId;
	}

	public void setHallId(String hallId) {
		this.hallId = hallId;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getConsultContent() {
		return consultContent;
	}

	public void setConsultContent(String consultContent) {
		this.consultContent = consultContent;
	}

	public String getStickSort() {
		return stickSort;
	}

	public void setStickSort(String stickSort) {
		this.stickSort = stickSort;
	}

	public String getContentImgUrl() {
		return contentImgUrl;
	}

	public void setContentImgUrl(String contentImgUrl) {
		this.contentImgUrl = contentImgUrl;
	}

	public String getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(String answerCount) {
		this.answerCount = answerCount;
	}

	public String getConsultTime() {
		return consultTime;
	}

	public void setConsultTime(String consultTime) {
		this.consultTime = consultTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
