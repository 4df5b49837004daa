/*
 * Holds one bus ticket listing as plain string properties with getters and setters. Nothing is
 * parsed or validated, so times, mileage, ticket counts and prices keep whatever text they were
 * set with and must be converted by callers before any arithmetic or comparison.
 */
package com.jalnenor.model;

public class BuSticketsModel {
    private String driving_time;//发车时间
    private String station;//站点
    /**
     * The field is spelled staticon_city and its accessors follow that spelling, so any mapping by
     * field or property name has to use it exactly.
     */
    private String staticon_city;//城市
    private String car_model;//车型
    private String mileage;//里程
    private String ticket_count;//票数
    private String price;//价格

    public String getDriving_time() {
        return driving_time;
    }

    public void setDriving_time(String driving_time) {
        this.driving_time = driving_time;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getStaticon_city() {
        return staticon_city;
    }

    public void setStaticon_city(String staticon_city) {
        this.staticon_city = staticon_city;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getTicket_count() {
        return ticket_count;
    }

    public void setTicket_count(String ticket_count) {
        this.ticket_count = ticket_count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
