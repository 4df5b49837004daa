/*
 * Wraps a result code and a list of CardBindContent entries, and can render both as one line of
 * text.
 */
package com.jalnenor.bean.card;

import java.util.ArrayList;

public class CardBindInfo<T> {

	private String resCode;
	private ArrayList<CardBindContent> rescontent;
	public String getResCode() {
		return resCode;
	}
	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
	public ArrayList<CardBindContent> getRescontent() {
		return rescontent;
	}
	public void setRescontent(ArrayList<CardBindContent> rescontent) {
		this.rescontent = rescontent;
	}
	@Override
	public String toString() {
		// Concatenation prints each list element through its own toString; an empty list appears
		// as [] and a null one as null.
		return "CardBindInfo [resCode=" + resCode + ", rescontent="
				+ rescontent + "]";
	}
	
	
}
