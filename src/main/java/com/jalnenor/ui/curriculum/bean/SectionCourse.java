/*
 * Holds a single CurriculumBean and a list of them under both the on and off names. The four
 * fields are independent, and nothing keeps a single value in step with its list, so a caller that
 * changes one must update the other itself.
 */
package com.jalnenor.ui.curriculum.bean;

import java.util.ArrayList;

public class SectionCourse {
	private CurriculumBean off;
	private ArrayList<CurriculumBean> offList;
	private CurriculumBean on;
	private ArrayList<CurriculumBean> onList;

	public CurriculumBean getOn() {
		return on;
	}

	public void setOn(CurriculumBean on) {
		this.on = on;
	}

	public ArrayList<CurriculumBean> getOnList() {
		return onList;
	}

	public void setOnList(ArrayList<CurriculumBean> onList) {
		this.onList = onList;
	}

	public CurriculumBean getOff() {
		return off;
	}

	public void setOff(CurriculumBean off) {
		this.off = off;
	}

	public ArrayList<CurriculumBean> getOffList() {
		return offList;
	}

	public void setOffList(ArrayList<CurriculumBean> offList) {
		this.offList = offList;
	}



}
