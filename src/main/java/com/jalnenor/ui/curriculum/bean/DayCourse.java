/*
 * One level of the nested schedule, holding the list of SectionCourse entries, which is null until
 * set.
 */
package com.jalnenor.ui.curriculum.bean;

import java.util.ArrayList;

public class DayCourse {
	private ArrayList<SectionCourse> section;

	public ArrayList<SectionCourse> getSection() {
		return section;
	}

	public void setSection(ArrayList<SectionCourse> section) {
		this.section = section;
	}

	
}
