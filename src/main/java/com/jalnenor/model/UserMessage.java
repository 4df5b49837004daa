/*
 * Holds one user's profile as properties with plain getters and setters and no constructor beyond
 * the default. Most values are strings; the default image id starts at -1, ischinamobile at 0 and
 * isExsit at false, so a fresh instance reports those until they are set. Nothing validates or
 * links fields, so each setter changes only its own value.
 */
package com.jalnenor.model;

public class UserMessage {
    private String userNick;
    private String userPhoneNumber;
    private String userSchool;
    private String userSex;
    private String userImageUrl;
    private String schoolID;
    private String cityId;
    /**
     * The field is Uid with a capital U while its accessors are getUid and setUid, so setUid
     * assigns this.Uid.
     */
    private String Uid;
    /**
     * Starts at -1, and within this class only setUserDefualtImageId changes it.
     */
    private int userDefualtImageId = -1;
    /**
     * Held as an int rather than a boolean; it reads 0 until set.
     */
    private int ischinamobile;
    /**
     * The accessors are isExsit and setExsit, with the setter dropping the is prefix, as bean
     * naming for booleans does.
     */
    private boolean isExsit;
    private String schoolUrl;
    /**
     * cityId_sso is a separate value from cityId; setting one leaves the other unchanged.
     */
    private String cityId_sso;
    /**
     * regist_login_time is a plain string, so any time format comes from the caller.
     */
    private String regist_login_time;
    private String isregtalk;

    public String getIsregtalk() {
        return isregtalk;
    }

    public void setIsregtalk(String isregtalk) {
        this.isregtalk = isregtalk;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * departmentId and departmentName are declared after their accessors, which Java allows, and
     * they start null like the other strings.
     */
    private String departmentId;
    private String departmentName;

    public String getRegist_login_time() {
        return regist_login_time;
    }

    public void setRegist_login_time(String regist_login_time) {
        this.regist_login_time = regist_login_time;
    }

    public String getCityId_sso() {
        return cityId_sso;
    }

    public void setCityId_sso(String cityId_sso) {
        this.cityId_sso = cityId_sso;
    }

    public String getSchoolUrl() {
        return schoolUrl;
    }

    public void setSchoolUrl(String schoolUrl) {
        this.schoolUrl = schoolUrl;
    }

    public boolean isExsit() {
        return isExsit;
    }

    public void setExsit(boolean isExsit) {
        this.isExsit = isExsit;
    }

    public int getIschinamobile() {
        return ischinamobile;
    }

    public void setIschinamobile(int ischinamobile) {
        this.ischinamobile = ischinamobile;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public int getUserDefualtImageId() {
        return userDefualtImageId;
    }

    public void setUserDefualtImageId(int userDefualtImageId) {
        this.userDefualtImageId = userDefualtImageId;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    public String getUserSchool() {
        return userSchool;
    }

    public void setUserSchool(String userSchool) {
        this.userSchool = userSchool;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        this.Uid = uid;
    }
}
