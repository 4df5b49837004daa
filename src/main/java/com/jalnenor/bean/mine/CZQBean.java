/*
 * Holds a response code and a list of CZQContent records; the setter stores and the getter returns
 * that same list reference, with no copy.
 */
package com.jalnenor.bean.mine;

import java.util.ArrayList;

public class CZQBean<T> {

	private String resCode;
	
	private ArrayList<CZQContent> rescontent;

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public ArrayList<CZQContent> getRescontent() {
		return rescontent;
	}

	public void setRescontent(ArrayList<CZQContent> rescontent) {
		this.rescontent = rescontent;
	}
	
}
