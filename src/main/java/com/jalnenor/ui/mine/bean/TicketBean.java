/*
 * Models a response with a status code, a description and a list of ticket records. Each record is
 * a flat set of string fields with matching getters and setters, so counts, prices, flags and
 * times all arrive and leave as text. The record type is a static nested class, so records can be
 * built on their own and placed into objlist through setObjlist.
 */
package com.jalnenor.ui.mine.bean;

import java.util.ArrayList;

/**
 * 汽车票实体类
 */
public class TicketBean {
	
	/**
	 * Both kept as raw strings; the class does not define which code values mean success, so
	 * callers compare them as text.
	 */
	private String code;
	private String desc;
	/**
	 * Null until setObjlist runs, so a response that never fills it must be null-checked before
	 * iteration; the getter returns the stored list, not a copy.
	 */
	private ArrayList<TicketInfo> objlist;

	/** 获取返回的状态码 */
	public String getCode() {
		return code;
	}

	/** 设置返回的状态码 */
	public void setCode(String code) {
		this.code = code;
	}

	/** 获取返回的描述信息 */
	public String getDesc() {
		return desc;
	}

	/** 设置返回的描述信息 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	/** 返回的汽车票列表 */
	public ArrayList<TicketInfo> getObjlist() {
		return objlist;
	}

	/** 设置返回的汽车票列表 */
	public void setObjlist(ArrayList<TicketInfo> objlist) {
		this.objlist = objlist;
	}
	
	/**
	 * Static nested, so a TicketInfo can be created without an enclosing TicketBean, unlike the
	 * inner entry classes in the two Mine beans.
	 */
	public static class TicketInfo {
		private String runsNo;
		/**
		 * Times and dates such as barcodeTime, payTime, runsTime, orderTime and rideDate are
		 * stored as unparsed strings, so comparing or ordering them depends on whatever format
		 * they were set with.
		 */
		private String barcodeTime;
		private String busType;
		/**
		 * fullNum, halfNum and freeNum are counts kept as text; adding them together needs each
		 * parsed first, and a null or empty value would make that parse fail.
		 */
		private String fullNum;
		private String payTime;
		private String runsTime;
		private String distance;
		private String area;
		/**
		 * money, halfPrice, fullPrice and actualPrice are separate text values; nothing here
		 * derives one from another, so a total computed from the per-type prices is the caller's
		 * work.
		 */
		private String money;
		private String halfPrice;
		/**
		 * barcodeFlag and insuranceFlag are string flags with no allowed values fixed in this
		 * class; test them by string equality with a null-safe comparison.
		 */
		private String barcodeFlag;
		/**
		 * statusType and status are kept side by side and are never cross-checked here, so either
		 * may be set alone.
		 */
		private String statusType;
		private String status;
		/**
		 * insuranceAmount and insuranceMoney are independent strings; insuranceFlag is not
		 * consulted when either is set or read.
		 */
		private String insuranceAmount;
		private String checkGate;
		private String insuranceMoney;
		private String payType;
		private String halfNum;
		private String fullPrice;
		private String reachsite;
		private String freeNum;
		private String ridesite;
		private String insuranceFlag;
		private String content;
		private String actualPrice;
		private String mobile;
		private String orderNo;
		private String number;
		private String orderTime;
		private String rideDate;
		private String seatNo;

		public String getRunsNo() {
			return runsNo;
		}

		public void setRunsNo(String runsNo) {
			this.runsNo = runsNo;
		}

		public String getBarcodeTime() {
			return barcodeTime;
		}

		public void setBarcodeTime(String barcodeTime) {
			this.barcodeTime = barcodeTime;
		}

		public String getBusType() {
			return busType;
		}

		public void setBusType(String busType) {
			this.busType = busType;
		}

		public String getStatusType() {
			return statusType;
		}

		public void setStatusType(String statusType) {
			this.statusType = statusType;
		}

		public String getFullNum() {
			return fullNum;
		}

		public void setFullNum(String fullNum) {
			this.fullNum = fullNum;
		}

		public String getPayTime() {
			return payTime;
		}

		public void setPayTime(String payTime) {
			this.payTime = payTime;
		}

		public String getRunsTime() {
			return runsTime;
		}

		public void setRunsTime(String runsTime) {
			this.runsTime = runsTime;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getHalfPrice() {
			return halfPrice;
		}

		public void setHalfPrice(String halfPrice) {
			this.halfPrice = halfPrice;
		}

		public String getRidesite() {
			return ridesite;
		}

		public void setRidesite(String ridesite) {
			this.ridesite = ridesite;
		}

		public String getBarcodeFlag() {
			return barcodeFlag;
		}

		public void setBarcodeFlag(String barcodeFlag) {
			this.barcodeFlag = barcodeFlag;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getFreeNum() {
			return freeNum;
		}

		public void setFreeNum(String freeNum) {
			this.freeNum = freeNum;
		}

		public String getInsuranceFlag() {
			return insuranceFlag;
		}

		public void setInsuranceFlag(String insuranceFlag) {
			this.insuranceFlag = insuranceFlag;
		}

		public String getRideDate() {
			return rideDate;
		}

		public void setRideDate(String rideDate) {
			this.rideDate = rideDate;
		}

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public String getOrderTime() {
			return orderTime;
		}

		public void setOrderTime(String orderTime) {
			this.orderTime = orderTime;
		}

		public String getReachsite() {
			return reachsite;
		}

		public void setReachsite(String reachsite) {
			this.reachsite = reachsite;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getActualPrice() {
			return actualPrice;
		}

		public void setActualPrice(String actualPrice) {
			this.actualPrice = actualPrice;
		}

		public String getCheckGate() {
			return checkGate;
		}

		public void setCheckGate(String checkGate) {
			this.checkGate = checkGate;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getSeatNo() {
			return seatNo;
		}

		public void setSeatNo(String seatNo) {
			this.seatNo = seatNo;
		}

		public String getInsuranceAmount() {
			return insuranceAmount;
		}

		public void setInsuranceAmount(String insuranceAmount) {
			this.insuranceAmount = insuranceAmount;
		}

		public String getInsuranceMoney() {
			return insuranceMoney;
		}

		public void setInsuranceMoney(String insuranceMoney) {
			this.insuranceMoney = insuranceMoney;
		}

		public String getPayType() {
			return payType;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}

		public String getHalfNum() {
			return halfNum;
		}

		public void setHalfNum(String halfNum) {
			this.halfNum = halfNum;
		}

		public String getFullPrice() {
			return fullPrice;
		}

		public void setFullPrice(String fullPrice) {
			this.fullPrice = fullPrice;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
	}
}
