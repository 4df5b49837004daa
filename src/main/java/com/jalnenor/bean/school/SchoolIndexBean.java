/*
 * Holds a response code and a SchoolIndexContent list whose accessors pass the list reference
 * through unchanged.
 */
package com.jalnenor.bean.school;

import java.util.ArrayList;

public class SchoolIndexBean<T> {
	private String resCode;

	private ArrayList<SchoolIndexContent> rescontent;

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public ArrayList<SchoolIndexContent> getRescontent() {
		return rescontent;
	}

	public void setRescontent(ArrayList<SchoolIndexContent> rescontent) {
		this.rescontent = rescontent;
	}

	/**
	 * A null list prints as "null"; otherwise each item's toString appears, including its icon
	 * field.
	 */
	@Override
	public String toString() {
		return "SchoolIndexBean [resCode=" + resCode + ", rescontent="
				+ rescontent + "]";
	}

	
}
