/*
 * Holds a single String rescontent, which is null until setRescontent stores a value.
 */
package com.jalnenor.bean.Attention;

public class ZanDate {
	private String rescontent;

	public String getRescontent() {
		return rescontent;
	}

	public void setRescontent(String rescontent) {
		this.rescontent = rescontent;
	}
}
