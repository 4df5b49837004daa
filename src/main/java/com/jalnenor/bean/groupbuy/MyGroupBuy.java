/*
 * Holds one group-buy or share purchase order: the group, the goods, the order number, the
 * quantity joined, the delivery choice and pickup hall, the unit price, and the status text with
 * its creation time. It is a plain bean whose getters and setters copy values with no checks.
 */
package com.jalnenor.bean.groupbuy;

/**
 * 
 * @description:团购与分享订单实体类
 * 
 */
public class MyGroupBuy {
	private String GROUPID; // 团购ID
	/**
	 * ID and JOINCOUNT are primitive ints, so an order that was never filled reads 0 for both,
	 * while every other field starts as null.
	 */
	private int ID; // 团购与分享购买ID
	private String GOODSNUM; // 商品编号
	private String GROUPBUYTITLE; // 团购与分享名称
	private String ORDERNO; // 订单编号
	private int JOINCOUNT; // 参团数量
	private String DISTTYPE; // 配送方式（0-自提，1-物流）
	private String HALLID; // 营业厅编号
	private String HALLADDR; // 营业厅地址
	private String FINALPRICE; // 单价
	private String GROUPNAME; // 商品名称
	private String DELIVERY; // 配送物流
	private String STATUSCAPTION; // 状态描述
	private String CREATETIME; // 下单时间

	/**
	 * Accessor names keep the upper-case field names, so bean tools see properties such as GROUPID
	 * and JOINCOUNT rather than camel-case ones.
	 */
	public String getGROUPID() {
		return GROUPID;
	}

	/**
	 * Setter parameters are camel-case while fields are upper-case, so a plain assignment needs no
	 * this qualifier. Renaming a parameter to match its field would silently turn the assignment
	 * into a self-assignment.
	 */
	public void setGROUPID(String groupId) {
		GROUPID = groupId;
	}

	public int getID() {
		return ID;
	}

	public void setID(int id) {
		ID = id;
	}

	public String getGOODSNUM() {
		return GOODSNUM;
	}

	public void setGOODSNUM(String goodsNum) {
		GOODSNUM = goodsNum;
	}

	public String getGROUPBUYTITLE() {
		return GROUPBUYTITLE;
	}

	public void setGROUPBUYTITLE(String groupBuyTitle) {
		GROUPBUYTITLE = groupBuyTitle;
	}

	public String getORDERNO() {
		return ORDERNO;
	}

	public void setORDERNO(String orderNo) {
		ORDERNO = orderNo;
	}

	public int getJOINCOUNT() {
		return JOINCOUNT;
	}

	public void setJOINCOUNT(int joinCount) {
		JOINCOUNT = joinCount;
	}

	public String getDISTTYPE() {
		return DISTTYPE;
	}

	public void setDISTTYPE(String distType) {
		DISTTYPE = distType;
	}

	public String getHALLID() {
		return HALLID;
	}

	public void setHALLID(String hallId) {
		HALLID = hallId;
	}

	public String getHALLADDR() {
		return HALLADDR;
	}

	public void setHALLADDR(String hallAddr) {
		HALLADDR = hallAddr;
	}

	public String getDELIVERY() {
		return DELIVERY;
	}

	public void setDELIVERY(String delivery) {
		DELIVERY = delivery;
	}

	public String getFINALPRICE() {
		return FINALPRICE;
	}

	public void setFINALPRICE(String finalPrice) {
		FINALPRICE = finalPrice;
	}

	public String getGROUPNAME() {
		return GROUPNAME;
	}

	public void setGROUPNAME(String groupName) {
		GROUPNAME = groupName;
	}

	public String getSTATUSCAPTION() {
		return STATUSCAPTION;
	}

	public void setSTATUSCAPTION(String statusCaption) {
		STATUSCAPTION = statusCaption;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(String createTime) {
		CREATETIME = createTime;
	}

}
