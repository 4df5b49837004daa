/*
 * Holds four String values (picture, group description, group type and title) behind plain getters
 * and setters; nothing is checked or derived, and each field stays null until its setter runs.
 */
package com.jalnenor.bean.Attention;

public class AttentionWelcomeBean {
	private String PIC;
	private String GROUP_DESC;
	private String GROUP_TYPE;
	private String TITLE;

	public String getPIC() {
		return this.PIC;
	}

	public void setPIC(String value) {
		this.PIC = value;
	}

	public String getGROUP_DESC() {
		return this.GROUP_DESC;
	}

	public void setGROUP_DESC(String value) {
		this.GROUP_DESC = value;
	}

	public String getGROUP_TYPE() {
		return this.GROUP_TYPE;
	}

	public void setGROUP_TYPE(String value) {
		this.GROUP_TYPE = value;
	}

	public String getTITLE() {
		return this.TITLE;
	}

	public void setTITLE(String value) {
		this.TITLE = value;
	}
}
