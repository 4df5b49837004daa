/*
 * Holds a reply code and a list of strings; it does not extend Bean, so it cannot be passed to
 * BeansStore.putBean.
 */
package com.jalnenor.bean;

import java.util.ArrayList;

public class LoginBean<T> {

	private String resCode;

	private ArrayList<String> rescontent;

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


}
