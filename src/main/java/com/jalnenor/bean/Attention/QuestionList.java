/*
 * A mutable record of one question entry without answers: sixteen String fields for date, group
 * type, author, hall, text, image link, flags, counts and times, each behind a getter and setter
 * that store values unchanged. Apart from groupType, its fields match QuestionDetail's String
 * fields by name and type, and NewQuestion holds one of these alongside a count.
 */
package com.jalnenor.bean.Attention;

public class QuestionList {
	private String consultDate;
	/**
	 * groupType exists only here and not on QuestionDetail, so when data moves between the two,
	 * that side has no field to hold it.
	 */
	private String groupType;
	/**
	 * praiseCount, readCount and answerCount hold numbers as Strings; arithmetic needs a parse,
	 * which throws NumberFormatException on null or non-digit text.
	 */
	private String praiseCount;
	/**
	 * isStick and isDelete are Strings as well, so checks on them compare text rather than
	 * booleans.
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
	/**
	 * stickSort is a String, so sorting on it as text is lexical: "10" comes before "9".
	 */
	private String stickSort;
	private String contentImgUrl;
	private String answerCount;
	private String consultTime;

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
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
