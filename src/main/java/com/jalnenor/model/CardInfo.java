/*
 * Carries one card account's details as string properties with getters and setters, plus a
 * toString that joins them into one line. Balances, numbers and status values are all held as
 * text, so nothing here parses or checks them, and a value never set stays null. The toString
 * output covers every field except schoolName.
 */
package com.jalnenor.model;

// 一卡通账户信息
public class CardInfo {
    private String name;
    private String sno;
    /**
     * cardno and bankno are strings, so any leading zeros in them are kept exactly as given.
     */
    private String cardno;
    private String bankno;
    /**
     * The fields named as balances are strings, so comparing or adding them needs parsing first,
     * and any that were never set are null.
     */
    private String bankbalance;
    private String cardbalance;
    private String tmpbalance;
    private String pretmpbalance;
    /**
     * The show-prefixed fields are separate values from their plain counterparts; each setter
     * writes only its own field and never updates the other.
     */
    private String showbankbalance;
    private String showbankno;
    private String showcardno;
    private String showusertype;
    private String standingname;
    private String deptname;
    /**
     * state and frozen are strings rather than booleans, so checks on them must compare text.
     */
    private String state;
    private String frozen;
    private String yue;

    /**
     * These accessors come before the schoolName declaration, which Java allows for fields used
     * inside methods.
     */
    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * schoolName is left out of toString, so log output built from it does not show the school.
     */
    private String schoolName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getBankno() {
        return bankno;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public String getBankbalance() {
        return bankbalance;
    }

    public void setBankbalance(String bankbalance) {
        this.bankbalance = bankbalance;
    }

    public String getCardbalance() {
        return cardbalance;
    }

    public void setCardbalance(String cardbalance) {
        this.cardbalance = cardbalance;
    }

    public String getTmpbalance() {
        return tmpbalance;
    }

    public void setTmpbalance(String tmpbalance) {
        this.tmpbalance = tmpbalance;
    }

    public String getPretmpbalance() {
        return pretmpbalance;
    }

    public void setPretmpbalance(String pretmpbalance) {
        this.pretmpbalance = pretmpbalance;
    }

    public String getShowbankbalance() {
        return showbankbalance;
    }

    public void setShowbankbalance(String showbankbalance) {
        this.showbankbalance = showbankbalance;
    }

    public String getShowbankno() {
        return showbankno;
    }

    public void setShowbankno(String showbankno) {
        this.showbankno = showbankno;
    }

    public String getShowcardno() {
        return showcardno;
    }

    public void setShowcardno(String showcardno) {
        this.showcardno = showcardno;
    }

    public String getShowusertype() {
        return showusertype;
    }

    public void setShowusertype(String showusertype) {
        this.showusertype = showusertype;
    }

    public String getStandingname() {
        return standingname;
    }

    public void setStandingname(String standingname) {
        this.standingname = standingname;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFrozen() {
        return frozen;
    }

    public void setFrozen(String frozen) {
        this.frozen = frozen;
    }

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    @Override
    public String toString() {
        // Fields are joined in declaration order, and a null field prints as the text null rather
        // than failing.
        return "CardInfo [name="
                + name
                + ", sno="
                + sno
                + ", cardno="
                + cardno
                + ", bankno="
                + bankno
                + ", bankbalance="
                + bankbalance
                + ", cardbalance="
                + cardbalance
                + ", tmpbalance="
                + tmpbalance
                + ", pretmpbalance="
                + pretmpbalance
                + ", showbankbalance="
                + showbankbalance
                + ", showbankno="
                + showbankno
                + ", showcardno="
                + showcardno
                + ", showusertype="
                + showusertype
                + ", standingname="
                + standingname
                + ", deptname="
                + deptname
                + ", state="
                + state
                + ", frozen="
                + frozen
                + ", yue=" + yue + "]";
    }

}
