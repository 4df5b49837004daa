/*
 * Wraps a reply code string and a list of FirstRspBean records; both are stored as given, and the
 * list stays null until set.
 */
package com.jalnenor.bean;

import java.util.ArrayList;

public class HomeFirstAdvBean<T> extends Bean{
	
	private String resCode ;
	private ArrayList<FirstRspBean>rescontent;

	public ArrayList<FirstRspBean> getRescontent() {
		return rescontent;
	}
	public void setRescontent(ArrayList<FirstRspBean> rescontent) {
		this.rescontent = rescontent;
	}
	public String getResCode() {
		return resCode;
	}
	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
	

	

	
}
