/*
 * Holds one ticket order as thirteen string properties with plain getters and setters. There is no
 * constructor beyond the default one and no toString, so every field starts null and stays so
 * until it is set.
 */
package com.jalnenor.model;

public class TicketOrder {
    /**
     * actualprice and money are strings, so any arithmetic on them needs parsing and a null check
     * first.
     */
    private String actualprice;
    /**
     * code, content, flag and msg are plain strings set independently of the other fields; nothing
     * in the class ties them together.
     */
    private String code;
    private String content;
    private String flag;
    private String mallUId;
    private String money;
    private String msg;
    /**
     * order_time and ridedate are kept as unparsed strings, so their format is whatever the setter
     * received.
     */
    private String order_time;
    private String orderno;
    private String pay_type;
    private String ridedate;
    /**
     * Field names mix underscores, as in order_time and pay_type, with camel case, as in runsTime
     * and mallUId, and the accessors copy each form, so mapping by property name must match these
     * spellings.
     */
    private String runsTime;
    private String seatno;

    public String getActualprice() {
        return actualprice;
    }

    public void setActualprice(String actualprice) {
        this.actualprice = actualprice;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMallUId() {
        return mallUId;
    }

    public void setMallUId(String mallUId) {
        this.mallUId = mallUId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getRidedate() {
        return ridedate;
    }

    public void setRidedate(String ridedate) {
        this.ridedate = ridedate;
    }

    public String getRunsTime() {
        return runsTime;
    }

    public void setRunsTime(String runsTime) {
        this.runsTime = runsTime;
    }

    public String getSeatno() {
        return seatno;
    }

    public void setSeatno(String seatno) {
        this.seatno = seatno;
    }

}
