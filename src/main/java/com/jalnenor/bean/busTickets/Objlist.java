/*
 * Holds one bus run from a ticket list: run number and id, boarding site and code, destination
 * station, departure time, seats left, a limit value, and nested lists of prices and of
 * objlist_insurance entries. Every field is a string or a list that is stored and returned as
 * given, with no parsing or checks.
 */
package com.jalnenor.bean.busTickets;

import java.util.ArrayList;

public class Objlist {

	 private String limit;
	 private String runsNo;
	 private ArrayList<Objlist_price> objlist_price;
	 private ArrayList<objlist_insurance> objlist_insurance;
	 private String runsId;
	 private String reachStation;
	 private String ridesite;
	 private String ridesite_code;
	 /**
	  * Uses the same objlist_insurance element type as the insurance list, so attribute entries
	  * share that class's shape.
	  */
	 private ArrayList<objlist_insurance> objlist_attributes;
	 /**余票数量*/
	 private String leftSeat;
	 /**发车时间*/
     private String runsTime;
	public String getLimit() {
		return limit;
	}
	public void setLimit(String limit) {
		this.limit = limit;
	}
	public String getRunsNo() {
		return runsNo;
	}
	public void setRunsNo(String runsNo) {
		this.runsNo = runsNo;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller's changes to it show in this
	 * object.
	 */
	public ArrayList<Objlist_price> getObjlist_price() {
		return objlist_price;
	}
	public void setObjlist_price(ArrayList<Objlist_price> objlist_price) {
		this.objlist_price = objlist_price;
	}
	public ArrayList<objlist_insurance> getObjlist_insurance() {
		return objlist_insurance;
	}
	public void setObjlist_insurance(ArrayList<objlist_insurance> objlist_insurance) {
		this.objlist_insurance = objlist_insurance;
	}
	public String getRunsId() {
		return runsId;
	}
	public void setRunsId(String runsId) {
		this.runsId = runsId;
	}
	public String getReachStation() {
		return reachStation;
	}
	public void setReachStation(String reachStation) {
		this.reachStation = reachStation;
	}
	public String getRidesite() {
		return ridesite;
	}
	public void setRidesite(String ridesite) {
		this.ridesite = ridesite;
	}
	public String getRidesite_code() {
		return ridesite_code;
	}
	public void setRidesite_code(String ridesite_code) {
		this.ridesite_code = ridesite_code;
	}
	public ArrayList<objlist_insurance> getObjlist_attributes() {
		return objlist_attributes;
	}
	public void setObjlist_attributes(
			ArrayList<objlist_insurance> objlist_attributes) {
		this.objlist_attributes = objlist_attributes;
	}
	/**
	 * The seat count comes back as the raw string; callers must parse it and handle null or
	 * non-numeric values themselves.
	 */
	public String getLeftSeat() {
		return leftSeat;
	}
	public void setLeftSeat(String leftSeat) {
		this.leftSeat = leftSeat;
	}
	/**
	 * Departure time is likewise kept as an unparsed string.
	 */
	public String getRunsTime() {
		return runsTime;
	}
	public void setRunsTime(String runsTime) {
		this.runsTime = runsTime;
	}
}
