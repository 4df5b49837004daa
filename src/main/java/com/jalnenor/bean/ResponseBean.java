/*
 * Generic reply holder with a string code and untyped content; callers must cast rescontent to the
 * type they expect.
 */
package com.jalnenor.bean;

public class ResponseBean {
	
	private String resCode;
	private Object rescontent;
	public String getResCode() {
		return resCode;
	}
	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
	public Object getRescontent() {
		return rescontent;
	}
	public void setRescontent(Object rescontent) {
		this.rescontent = rescontent;
	}
	

}
