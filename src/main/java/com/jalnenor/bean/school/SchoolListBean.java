/*
 * Holds a response code and a SchoolListContent list; the setter and getter store and return the
 * caller's list object itself.
 */
package com.jalnenor.bean.school;

import java.util.ArrayList;

public class SchoolListBean<T> {

	private String resCode;

	private ArrayList<SchoolListContent> rescontent;

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public ArrayList<SchoolListContent> getRescontent() {
		return rescontent;
	}

	public void setRescontent(ArrayList<SchoolListContent> rescontent) {
		this.rescontent = rescontent;
	}

	/**
	 * Printing a null list yields "null" rather than an exception.
	 */
	@Override
	public String toString() {
		return "SchoolListBean [resCode=" + resCode + ", rescontent="
				+ rescontent + "]";
	}

}
