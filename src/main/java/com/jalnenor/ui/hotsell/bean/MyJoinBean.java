/*
 * Data holder for one record of a user's joined hot-sell deals. Every field is a string or a list
 * of strings with a matching getter and setter, and nothing is validated or converted. The dates
 * stay as text, so any parsing or comparison of them has to happen in the code that reads this
 * bean.
 */
package com.jalnenor.ui.hotsell.bean;

import java.util.ArrayList;

public class MyJoinBean {
	/**
	 * The three credit values are kept as separate strings, not as a list, so each one is read and
	 * written through its own accessor pair.
	 */
	private String credit1;
	private String credit2;
	private String credit3;
	private String dealDesc;
	private String dealName;
	/**
	 * Begin, end and apply dates are plain strings; their format is whatever the filling code
	 * supplies.
	 */
	private String beginDate;
	private String endDate;
	private String applyDate;
	/**
	 * These three detail lists are stored by reference. The setters keep the caller's list and the
	 * getters return that same list, so a caller that edits a returned list changes this bean.
	 */
	private ArrayList<String> dealDetail;
	private ArrayList<String> phonesDetail;
	private ArrayList<String> ticketsDetail;
	/**
	 * These account values are strings, not numbers, so any arithmetic on them needs the caller to
	 * parse them first.
	 */
	private String favAcc;
	private String feeAcc;
	private String newbizAcc;
	/**
	 * The plan id and the plan info id are separate fields with no link enforced between them.
	 */
	private String planId;
	private String planInfoId;

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getCredit1() {
		return credit1;
	}

	public void setCredit1(String credit1) {
		this.credit1 = credit1;
	}

	public String getCredit2() {
		return credit2;
	}

	public void setCredit2(String credit2) {
		this.credit2 = credit2;
	}

	public String getCredit3() {
		return credit3;
	}

	public void setCredit3(String credit3) {
		this.credit3 = credit3;
	}

	public String getDealDesc() {
		return dealDesc;
	}

	public void setDealDesc(String dealDesc) {
		this.dealDesc = dealDesc;
	}

	public String getDealName() {
		return dealName;
	}

	public void setDealName(String dealName) {
		this.dealName = dealName;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public ArrayList<String> getDealDetail() {
		return dealDetail;
	}

	public void setDealDetail(ArrayList<String> dealDetail) {
		this.dealDetail = dealDetail;
	}

	public ArrayList<String> getPhonesDetail() {
		return phonesDetail;
	}

	public void setPhonesDetail(ArrayList<String> phonesDetail) {
		this.phonesDetail = phonesDetail;
	}

	public ArrayList<String> getTicketsDetail() {
		return ticketsDetail;
	}

	public void setTicketsDetail(ArrayList<String> ticketsDetail) {
		this.ticketsDetail = ticketsDetail;
	}

	public String getFavAcc() {
		return favAcc;
	}

	public void setFavAcc(String favAcc) {
		this.favAcc = favAcc;
	}

	public String getFeeAcc() {
		return feeAcc;
	}

	public void setFeeAcc(String feeAcc) {
		this.feeAcc = feeAcc;
	}

	public String getNewbizAcc() {
		return newbizAcc;
	}

	public void setNewbizAcc(String newbizAcc) {
		this.newbizAcc = newbizAcc;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getPlanInfoId() {
		return planInfoId;
	}

	public void setPlanInfoId(String planInfoId) {
		this.planInfoId = planInfoId;
	}

}
