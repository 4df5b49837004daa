/*
 * Holds one shop's detail record: name, image, address, phone, map coordinates, shop type, fen1 to
 * fen3, a count, xingji, one comment and a list of BusinessZan entries. Besides the accessors it
 * has two static helpers that turn a shop type string into a rating label and into the matching
 * prompt. Both parse the type the same way and group the same numbers, so a change to one switch
 * should be mirrored in the other.
 */
package com.jalnenor.bean.business;

import com.jalnenor.util.AppUtil;

import java.util.ArrayList;

public class BusinessDetailContent {
	/**店名*/
	private String name;
	/**图片*/
	private String img;
	/**是否热门*/
	private String is_hot;
	/**地址*/
	private String ADDRESS;
	/**电话*/
	private String TELEPHONE;
	/**地点经度*/
	private String GOOGLE_MAP_LONG;
	/**地点纬度*/
	private String GOOGLE_MAP_DIM;
	/**商户类型*/
	private String shoptype;
	/**分类1*/
	private String fen1;
	/**分类2*/
	private String fen2;
	/**分类3*/
	private String fen3;
	
	/**收藏数*/
	private String SHOWCOUNT;
	/**星级*/
	private String xingji;
	/**评论*/
	private SCommentDetail comment;
	/**赞人数列表*/
	private ArrayList<BusinessZan> zan;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getIs_hot() {
		return is_hot;
	}
	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public String getSHOWCOUNT() {
		return SHOWCOUNT;
	}
	public void setSHOWCOUNT(String sHOWCOUNT) {
		SHOWCOUNT = sHOWCOUNT;
	}
	public String getXingji() {
		return xingji;
	}
	public void setXingji(String xingji) {
		this.xingji = xingji;
	}
	public String getTELEPHONE() {
		return TELEPHONE;
	}
	public void setTELEPHONE(String tELEPHONE) {
		TELEPHONE = tELEPHONE;
	}
	/**
	 * Longitude and latitude are kept as strings as received and must be parsed before any numeric
	 * use.
	 */
	public String getGOOGLE_MAP_LONG() {
		return GOOGLE_MAP_LONG;
	}
	public void setGOOGLE_MAP_LONG(String gOOGLE_MAP_LONG) {
		GOOGLE_MAP_LONG = gOOGLE_MAP_LONG;
	}
	public String getGOOGLE_MAP_DIM() {
		return GOOGLE_MAP_DIM;
	}
	public void setGOOGLE_MAP_DIM(String gOOGLE_MAP_DIM) {
		GOOGLE_MAP_DIM = gOOGLE_MAP_DIM;
	}
	public String getFen1() {
		return fen1;
	}
	public void setFen1(String fen1) {
		this.fen1 = fen1;
	}
	public String getFen2() {
		return fen2;
	}
	public void setFen2(String fen2) {
		this.fen2 = fen2;
	}
	public String getFen3() {
		return fen3;
	}
	public void setFen3(String fen3) {
		this.fen3 = fen3;
	}
	
	public SCommentDetail getComment() {
		return comment;
	}
	public void setComment(SCommentDetail comment) {
		this.comment = comment;
	}
	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<BusinessZan> getZan() {
		return zan;
	}
	public void setZan(ArrayList<BusinessZan> zan) {
		this.zan = zan;
	}
	
	public String getShoptype() {
		return shoptype;
	}
	public void setShoptype(String shoptype) {
		this.shoptype = shoptype;
	}
	/**
	 * Parses shoptype through AppUtil.parseIntOrDefault with 0 as the fallback argument, then
	 * picks a label: 1 gives 口味, 2 and 5 give 舒适, 3 gives 质量, and 4, 6 and 7 give 效果.
	 */
	public static String getFenName(String shoptype) {
		int type = AppUtil.parseIntOrDefault(shoptype, 0);
		// The starting label is also the result for any number without a case, such as 0 or 8, so
		// the default branch assigns nothing.
		String fenname = "口味";
		switch (type) {
		case 1:
			fenname = "口味";
			break;
		case 2:
		case 5:
			fenname = "舒适";
			break;
		case 3:
			fenname = "质量";
			break;
		case 4:
		case 6:
		case 7:
			fenname = "效果";
			break;
		default:
			break;
		}
		return fenname;
	}
	/**
	 * Uses the same grouping as getFenName; for example, shoptype "6" parses to 6, shares the
	 * branch with 4 and 7, and yields the prompt that names 效果 first.
	 */
	public static String getFenTitleName(String shoptype) {
		int type = AppUtil.parseIntOrDefault(shoptype, 0);
		// Starts with the type 1 prompt, which is also returned for every number without a case.
		String fenname = "请分别对口味、服务和环境评分：";
		switch (type) {
		case 1:
			fenname = "请分别对口味、服务和环境评分：";
			break;
		case 2:
		case 5:
			fenname = "请分别对舒适、服务和环境评分：";
			break;
		case 3:
			fenname = "请分别对质量、服务和环境评分：";
			break;
		case 4:
		case 6:
		case 7:
			fenname = "请分别对效果、服务和环境评分：";
			break;
		default:
			break;
		}
		return fenname;
	}
}
