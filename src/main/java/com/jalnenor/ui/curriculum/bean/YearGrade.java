/*
 * Pairs an academic year with the grade the user is in that year, plus the text to display for the
 * pair.
 */
package com.jalnenor.ui.curriculum.bean;

import java.io.Serializable;

/**
 * 学年及对应的年级
 */
public class YearGrade implements Serializable {

	private static final long serialVersionUID = 1L;
	private String year; //学年，如 2015-2016
	private String grade; //大一…大五，或空
	private String text; //显示的文字

	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
}
