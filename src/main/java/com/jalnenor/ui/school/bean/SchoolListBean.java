/*
 * Holds one school's identifier and display name as plain strings; the keyword filter reads these
 * fields and copies them into its results.
 */
package com.jalnenor.ui.school.bean;

public class SchoolListBean {

    private String ID;

    private String SCHOOL_NAME;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSCHOOL_NAME() {
        return SCHOOL_NAME;
    }

    public void setSCHOOL_NAME(String SCHOOL_NAME) {
        this.SCHOOL_NAME = SCHOOL_NAME;
    }

}
