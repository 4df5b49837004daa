/*
 * A serializable choice of entrance year, holding an id, a label to display and the bare year
 * value.
 */
package com.jalnenor.ui.curriculum.bean;

import java.io.Serializable;

/**
 * 入学年份
 */
public class EntranceTimeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String entranceName; //显示的文字，如 2015年
	private String entranceValue; //入学年份，如 2015

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getEntranceName() {
		return entranceName;
	}
	public void setEntranceName(String entranceName) {
		this.entranceName = entranceName;
	}
	public String getEntranceValue() {
		return entranceValue;
	}
	public void setEntranceValue(String entranceValue) {
		this.entranceValue = entranceValue;
	}
}
