/*
 * Holds a result code and a list of plain strings; the accessors are declared ahead of the two
 * private fields they read and write.
 */
package com.jalnenor.bean.busTickets;

import java.util.ArrayList;

public class StartCity {

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public ArrayList<String> getRescontent() {
		return rescontent;
	}

	public void setRescontent(ArrayList<String> rescontent) {
		this.rescontent = rescontent;
	}

	private String resCode;
	private ArrayList<String> rescontent;
	
}
