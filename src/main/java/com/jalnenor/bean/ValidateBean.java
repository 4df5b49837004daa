/*
 * Holds a String resCode and rescontent pair and prints both through toString.
 */
package com.jalnenor.bean;

public class ValidateBean {
	private String resCode;
	private String rescontent;
    public String getResCode() {
        return resCode;
    }
    public void setResCode(String resCode) {
        this.resCode = resCode;
    }
    public String getRescontent() {
        return rescontent;
    }
    public void setRescontent(String rescontent) {
        this.rescontent = rescontent;
    }
	@Override
	public String toString() {
		// Concatenation writes null as the text null, so resCode "1" with no content gives
		// ValidateBean [resCode=1, rescontent=null].
		return "ValidateBean [resCode=" + resCode + ", rescontent="
				+ rescontent + "]";
	}
}
