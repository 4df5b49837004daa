/*
 * Serializable holder pairing a user id and a semester id with a list of curriculum ids, all kept
 * as Strings.
 */
package com.jalnenor.ui.curriculum.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CurriculumTable implements Serializable{

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * edits; changing it makes old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -5849020484522452928L;
	private String user_id;
	private String semester_id;
	private ArrayList<String> curriculum_ids;
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getSemester_id() {
		return semester_id;
	}
	public void setSemester_id(String semester_id) {
		this.semester_id = semester_id;
	}
	public ArrayList<String> getCurriculum_ids() {
		return curriculum_ids;
	}
	public void setCurriculum_ids(ArrayList<String> curriculum_ids) {
		this.curriculum_ids = curriculum_ids;
	}

	
}
