/*
 * A Serializable bean for one course record. It combines course details (name, teacher, class,
 * week and section range) with ownership and grouping values (user, year, semester, school) and
 * follow-related values. Every field is a String or an int, and each is reached only through a
 * plain getter and setter, so an instance can be written out with Java serialization as a whole.
 */
package com.jalnenor.ui.curriculum.model;

import java.io.Serializable;

public class CurriculumModel implements Serializable {


    /**
     * Java serialization compares this value when reading a stored instance; changing it makes
     * previously serialized objects fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String CURRICULUM_FOLLOW_ID; //关注id
    private String CREATE_TIME;//创建时间
    private String USER_ID;//所属用户
    private String YEAR; //年
    private String SEMESTER; //学期
    private String SOURCE; //数据来源
    private String WEEK;  //周几
    private String WEEK_NO; //第几周
    /**
     * The section bounds are ints that default to 0 and are not checked against each other.
     */
    private int SECTION_NO_START;//开始节次
    private int SECTION_NO_END;//结束节次

    /**
     * SEMESTER_ID is a String, while CURRICULUM_MAIN_ID and ID below are ints.
     */
    private String SEMESTER_ID;

    /**
     * Unset ints read back as 0, so 0 cannot be told apart from a value that was never set.
     */
    private int CURRICULUM_MAIN_ID;
    private int ID;
    private String CURRICULUM_NAME; //课程名
    private String TEACHER_NAME; //老师名
    /**
     * An int here, while CurriculumDetailModel stores the same-named value as a String; converting
     * between the two models needs a parse or a format step.
     */
    private int STUDENT_NO; //学号
    private String CLASS_NAME; //班级名称
    private String SCHOOL_ID;
    /**
     * A count that is stored as a String; callers must parse it to do arithmetic.
     */
    private String USER_FOLLOW_COUNT;
    private String FOLLOW_ID;

    public String getCURRICULUM_FOLLOW_ID() {
        return CURRICULUM_FOLLOW_ID;
    }

    public void setCURRICULUM_FOLLOW_ID(String CURRICULUM_FOLLOW_ID) {
        this.CURRICULUM_FOLLOW_ID = CURRICULUM_FOLLOW_ID;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }
    public String getUSER_ID() {
        return USER_ID;
    }
    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }
    public String getSEMESTER_ID() {
        return SEMESTER_ID;
    }

    public void setSEMESTER_ID(String SEMESTER_ID) {
        this.SEMESTER_ID = SEMESTER_ID;
    }


    public int getCURRICULUM_MAIN_ID() {
        return CURRICULUM_MAIN_ID;
    }

    /**
     * The setter stores the value as given; no method in this class derives one field from
     * another.
     */
    public void setCURRICULUM_MAIN_ID(int CURRICULUM_MAIN_ID) {
        this.CURRICULUM_MAIN_ID = CURRICULUM_MAIN_ID;
    }


    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCURRICULUM_NAME() {
        return CURRICULUM_NAME;
    }

    public void setCURRICULUM_NAME(String CURRICULUM_NAME) {
        this.CURRICULUM_NAME = CURRICULUM_NAME;
    }

    public String getTEACHER_NAME() {
        return TEACHER_NAME;
    }

    public void setTEACHER_NAME(String TEACHER_NAME) {
        this.TEACHER_NAME = TEACHER_NAME;
    }

    public int getSTUDENT_NO() {
        return STUDENT_NO;
    }

    public void setSTUDENT_NO(int STUDENT_NO) {
        this.STUDENT_NO = STUDENT_NO;
    }

    public String getCLASS_NAME() {
        return CLASS_NAME;
    }

    public void setCLASS_NAME(String CLASS_NAME) {
        this.CLASS_NAME = CLASS_NAME;
    }


    public String getWEEK() {
        return WEEK;
    }

    public void setWEEK(String WEEK) {
        this.WEEK = WEEK;
    }

    public int getSECTION_NO_START() {
        return SECTION_NO_START;
    }

    public void setSECTION_NO_START(int SECTION_NO_START) {
        this.SECTION_NO_START = SECTION_NO_START;
    }

    public int getSECTION_NO_END() {
        return SECTION_NO_END;
    }

    public void setSECTION_NO_END(int SECTION_NO_END) {
        this.SECTION_NO_END = SECTION_NO_END;
    }

    public String getWEEK_NO() {
        return WEEK_NO;
    }

    public void setWEEK_NO(String WEEK_NO) {
        this.WEEK_NO = WEEK_NO;
    }

    public String getSOURCE() {
        return SOURCE;
    }

    public void setSOURCE(String SOURCE) {
        this.SOURCE = SOURCE;
    }

    public String getSEMESTER() {
        return SEMESTER;
    }

    public void setSEMESTER(String SEMESTER) {
        this.SEMESTER = SEMESTER;
    }

    public String getYEAR() {
        return YEAR;
    }

    public void setYEAR(String YEAR) {
        this.YEAR = YEAR;
    }

    public String getSCHOOL_ID() {
        return SCHOOL_ID;
    }

    public void setSCHOOL_ID(String SCHOOL_ID) {
        this.SCHOOL_ID = SCHOOL_ID;
    }

    public String getUSER_FOLLOW_COUNT() {
        return USER_FOLLOW_COUNT;
    }

    public void setUSER_FOLLOW_COUNT(String USER_FOLLOW_COUNT) {
        this.USER_FOLLOW_COUNT = USER_FOLLOW_COUNT;
    }

    /**
     * FOLLOW_ID is separate from CURRICULUM_FOLLOW_ID; each has its own getter and setter, and
     * neither updates the other.
     */
    public String getFOLLOW_ID() {
        return FOLLOW_ID;
    }

    public void setFOLLOW_ID(String FOLLOW_ID) {
        this.FOLLOW_ID = FOLLOW_ID;
    }

}
