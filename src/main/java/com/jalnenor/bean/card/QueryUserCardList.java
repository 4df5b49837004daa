/*
 * Pairs a result code with an ArrayList of QueryUserCardRepBean; getRescontent returns that same
 * list, so changes made through it show up in this object.
 */
package com.jalnenor.bean.card;

import java.util.ArrayList;

public class QueryUserCardList<T> {
	private String resCode;
	private ArrayList<QueryUserCardRepBean> rescontent;

	public ArrayList<QueryUserCardRepBean> getRescontent() {
		return rescontent;
	}

	public void setRescontent(ArrayList<QueryUserCardRepBean> rescontent) {
		this.rescontent = rescontent;
	}

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

}
