/*
 * Top of the nested schedule, holding a list of WeekCourse, each of which holds DayCourse lists.
 */
package com.jalnenor.ui.curriculum.bean;

import java.util.ArrayList;

public class SaveCourseBean {
	ArrayList<WeekCourse> week;

	public ArrayList<WeekCourse> getWeek() {
		return week;
	}

	public void setWeek(ArrayList<WeekCourse> week) {
		this.week = week;
	}

}
