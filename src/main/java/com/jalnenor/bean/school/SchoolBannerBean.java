/*
 * Holds a response code and a SchoolBannerContent list whose accessors pass the list reference
 * through unchanged.
 */
package com.jalnenor.bean.school;

import java.util.ArrayList;

public class SchoolBannerBean<T> {
	private String resCode;

	private ArrayList<SchoolBannerContent> rescontent;

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public ArrayList<SchoolBannerContent> getRescontent() {
		return rescontent;
	}

	public void setRescontent(ArrayList<SchoolBannerContent> rescontent) {
		this.rescontent = rescontent;
	}

	/**
	 * String concatenation turns a null list into "null"; otherwise ArrayList.toString prints each
	 * item's own toString in brackets.
	 */
	@Override
	public String toString() {
		return "SchoolBannerBean [resCode=" + resCode + ", rescontent="
				+ rescontent + "]";
	}

	
}
