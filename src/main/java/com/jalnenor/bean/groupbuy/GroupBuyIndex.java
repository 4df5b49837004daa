/*
 * Holds the data for one group-buy entry on the group-buy home page as a plain bean of private
 * fields with matching getters and setters. None of the accessors validate or convert values.
 * Every count and price is kept as text, and only the remaining time is numeric.
 */
package com.jalnenor.bean.groupbuy;

/**
 * @description:团购主页数据
 * 
 */
public class GroupBuyIndex {

	private String groupBuyId; // 团购id
	private String groupBuyTitle; // 团购标题
	private String groupBuyDesc; // 团购描述
	private String picUrl; // 团购推广图片
	private String distType; // 物流方式（0-自提，1-两者选其一，2-配送，默认为2）
	private String goodsNum; // 物品编号
	private String goodsName; // 物品名称
	private String goodsColor; // 物品颜色
	/**
	 * Counts are strings, so comparing soldCount with this needs parsing first: "12" and "15"
	 * become 12 and 15, leaving a gap of 3.
	 */
	private String adjustCount; // 成团数，如15
	/**
	 * Prices are decimal strings with two places. Parsing "5799.00" and "2000.00" with BigDecimal
	 * keeps the exact difference 3799.00, which floating point may not.
	 */
	private String salePrice; // 销售原价，如5799.00
	private String groupBuyPrice; // 团购价，如2000.00
	private String soldCount; // 已团购数，如12
	/**
	 * A primitive long, so an unset value reads as 0 rather than null. For example, 3661 seconds
	 * splits into 1 h, 1 min and 1 s by dividing by 3600 and then by 60.
	 */
	private long leftTime; // 剩余时间,单位是秒

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public long getLeftTime() {
		return leftTime;
	}

	public void setLeftTime(long leftTime) {
		this.leftTime = leftTime;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getDistType() {
		return distType;
	}

	public void setDistType(String distType) {
		this.distType = distType;
	}

	public String getGroupBuyPrice() {
		return groupBuyPrice;
	}

	public void setGroupBuyPrice(String groupBuyPrice) {
		this.groupBuyPrice = groupBuyPrice;
	}

	public String getGroupBuyId() {
		return groupBuyId;
	}

	public void setGroupBuyId(String groupBuyId) {
		this.groupBuyId = groupBuyId;
	}

	public String getGroupBuyDesc() {
		return groupBuyDesc;
	}

	public void setGroupBuyDesc(String groupBuyDesc) {
		this.groupBuyDesc = groupBuyDesc;
	}

	public String getGoodsColor() {
		return goodsColor;
	}

	public void setGoodsColor(String goodsColor) {
		this.goodsColor = goodsColor;
	}

	public String getAdjustCount() {
		return adjustCount;
	}

	public void setAdjustCount(String adjustCount) {
		this.adjustCount = adjustCount;
	}

	public String getGroupBuyTitle() {
		return groupBuyTitle;
	}

	public void setGroupBuyTitle(String groupBuyTitle) {
		this.groupBuyTitle = groupBuyTitle;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getSoldCount() {
		return soldCount;
	}

	public void setSoldCount(String soldCount) {
		this.soldCount = soldCount;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

}
