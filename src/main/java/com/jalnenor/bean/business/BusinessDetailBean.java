/*
 * Holds a shop detail response made of a result code string and one BusinessDetailContent, with
 * plain accessors.
 */
package com.jalnenor.bean.business;

public class BusinessDetailBean {
	/** 状态码 */
	private String resCode;
	/** 结果内容 */
	private BusinessDetailContent rescontent;

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public BusinessDetailContent getRescontent() {
		return rescontent;
	}

	public void setRescontent(BusinessDetailContent rescontent) {
		this.rescontent = rescontent;
	}
}
