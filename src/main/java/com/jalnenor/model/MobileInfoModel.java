/*
 * Plain bean for one account summary. All seven values, including balance, spending, points and
 * network age, are held as Strings and exposed unchanged through getter and setter pairs.
 */
package com.jalnenor.model;

/**
 * 手机账户信息：余额、当月消费、积分、网龄与机型。
 */
public class MobileInfoModel {
    /**
     * Text, not a number, so formatting or arithmetic needs parsing; null means the value is
     * unset.
     */
    private String remain;  // 余额
    private String custom;  // 当月消费
    /**
     * Holds the points value; its display label is kept separately in valueName.
     */
    private String value;  // 积分
    private String valueName;  // 积分名称
    private String phoneAge;  // 网龄
    private String phoneName;  // 机型名称
    private String phoneType;  // 机型类别

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getPhoneAge() {
        return phoneAge;
    }

    public void setPhoneAge(String phoneAge) {
        this.phoneAge = phoneAge;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
