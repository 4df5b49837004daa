/*
 * Holds the list of DayCourse entries between SaveCourseBean and DayCourse in the nested schedule;
 * the list is null until set.
 */
package com.jalnenor.ui.curriculum.bean;

import java.util.ArrayList;

public class WeekCourse {
	private ArrayList<DayCourse> day;

	public ArrayList<DayCourse> getDay() {
		return day;
	}

	public void setDay(ArrayList<DayCourse> day) {
		this.day = day;
	}

}
