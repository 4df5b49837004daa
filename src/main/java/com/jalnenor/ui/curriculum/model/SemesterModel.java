/*
 * Holds one semester record as plain properties: an int ID plus String values for user, year,
 * semester, grade, school, a modification time, a copy path, a creation time and a flag. Unlike
 * CurriculumModel it does not implement Serializable.
 */
package com.jalnenor.ui.curriculum.model;

public class SemesterModel {

    /**
     * Defaults to 0 until setID is called; every other field starts as null.
     */
    private int ID;
    private String USER_ID ;
    private String YEAR ;
    private String SEMESTER ;
    /**
     * All time values here are Strings and are never parsed by this class.
     */
    private String MOD_CURRICULUM_TIME ;
    private String COPY_SCHEDULE_PATH ;
    private String CREATE_TIME ;
    private String GRADE ;
    private String SCHOOL_ID ;
    /**
     * A String flag with no fixed set of values enforced; callers decide how to compare it.
     */
    private String DEL_FLAG ;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getYEAR() {
        return YEAR;
    }

    public void setYEAR(String YEAR) {
        this.YEAR = YEAR;
    }

    public String getSEMESTER() {
        return SEMESTER;
    }

    public void setSEMESTER(String SEMESTER) {
        this.SEMESTER = SEMESTER;
    }

    public String getMOD_CURRICULUM_TIME() {
        return MOD_CURRICULUM_TIME;
    }

    public void setMOD_CURRICULUM_TIME(String MOD_CURRICULUM_TIME) {
        this.MOD_CURRICULUM_TIME = MOD_CURRICULUM_TIME;
    }

    public String getCOPY_SCHEDULE_PATH() {
        return COPY_SCHEDULE_PATH;
    }

    public void setCOPY_SCHEDULE_PATH(String COPY_SCHEDULE_PATH) {
        this.COPY_SCHEDULE_PATH = COPY_SCHEDULE_PATH;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getGRADE() {
        return GRADE;
    }

    public void setGRADE(String GRADE) {
        this.GRADE = GRADE;
    }

    public String getSCHOOL_ID() {
        return SCHOOL_ID;
    }

    public void setSCHOOL_ID(String SCHOOL_ID) {
        this.SCHOOL_ID = SCHOOL_ID;
    }

    public String getDEL_FLAG() {
        return DEL_FLAG;
    }

    /**
     * Stores whatever String is passed, including null.
     */
    public void setDEL_FLAG(String DEL_FLAG) {
        this.DEL_FLAG = DEL_FLAG;
    }
}
