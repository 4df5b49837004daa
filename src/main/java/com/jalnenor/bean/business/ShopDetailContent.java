/*
 * Holds the detail fields of one shop as Strings, an int count, one SCommentDetail and a list of
 * BusinessZan, and adds two static helpers that turn a shop type string into rating text. Both
 * helpers parse the type through AppUtil.parseIntOrDefault with 0 as the fallback and branch on
 * the same groups of type values, so a given type yields a label and a prompt that name the same
 * first rating. The helpers use no instance state and can be called without an object.
 */
package com.jalnenor.bean.business;

import com.jalnenor.util.AppUtil;

import java.util.ArrayList;

/**
 * 饭店详情content
 * 
 */
public class ShopDetailContent {
	private String NAME;
	private String IMG;
	private String ADDRESS;
	private String SHOWCOUNT;
	private String XINGJI;
	private String TELEPHONE;
	private String GOOGLE_MAP_LONG;
	private String GOOGLE_MAP_DIM;
	private String SHOPTYPE_S;
	private String IS_HOT;
	private String FEN1;
	private String FEN2;
	private String FEN3;
	/**
	 * An int, so it reads 0 until setDianpingcount is called.
	 */
	private int dianpingcount;

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getIMG() {
		return IMG;
	}

	public void setIMG(String iMG) {
		IMG = iMG;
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

	public String getXINGJI() {
		return XINGJI;
	}

	public void setXINGJI(String xINGJI) {
		XINGJI = xINGJI;
	}

	public String getTELEPHONE() {
		return TELEPHONE;
	}

	public int getDianpingcount() {
		return dianpingcount;
	}

	public void setDianpingcount(int dianpingcount) {
		this.dianpingcount = dianpingcount;
	}

	public void setTELEPHONE(String tELEPHONE) {
		TELEPHONE = tELEPHONE;
	}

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

	public String getSHOPTYPE_S() {
		return SHOPTYPE_S;
	}

	public void setSHOPTYPE_S(String sHOPTYPE_S) {
		SHOPTYPE_S = sHOPTYPE_S;
	}

	public String getIS_HOT() {
		return IS_HOT;
	}

	public void setIS_HOT(String iS_HOT) {
		IS_HOT = iS_HOT;
	}

	public String getFEN1() {
		return FEN1;
	}

	public void setFEN1(String fEN1) {
		FEN1 = fEN1;
	}

	public String getFEN2() {
		return FEN2;
	}

	public void setFEN2(String fEN2) {
		FEN2 = fEN2;
	}

	public String getFEN3() {
		return FEN3;
	}

	public void setFEN3(String fEN3) {
		FEN3 = fEN3;
	}

	public SCommentDetail getDianping() {
		return dianping;
	}

	public void setDianping(SCommentDetail dianping) {
		this.dianping = dianping;
	}

	public ArrayList<BusinessZan> getZanList() {
		return zanList;
	}

	public void setZanList(ArrayList<BusinessZan> zanList) {
		this.zanList = zanList;
	}

	/**
	 * These two fields are declared after their accessors; Java allows that, and both start as
	 * null.
	 */
	private SCommentDetail dianping;
	private ArrayList<BusinessZan> zanList;

	/**
	 * Returns the label for the first of the three ratings. Example: "3" gives "质量", "5" gives
	 * "舒适", "7" gives "效果"; "1", "0" and any value outside 1 to 7 keep the starting "口味".
	 */
	public static String getFenName(String shopType) {
		int types = AppUtil.parseIntOrDefault(shopType, 0);
		String title_name = "口味";
		// This branch sets the same text as the starting value, so type 1 gives the same result as
		// an unmatched type.
		if (types == 1) {
			title_name = "口味";
		} else if (types == 3) {
			title_name = "质量";
		} else if (types == 2 || types == 5) {
			title_name = "舒适";
		} else if (types == 4 || types == 6 || types == 7) {
			title_name = "效果";
		}
		return title_name;
	}

	/**
	 * Builds the full prompt for rating a shop and must keep the same type groups as getFenName so
	 * the prompt names the same first rating. Example: "6" goes to the 4, 6, 7 branch and returns
	 * the prompt that begins with 请分别对效果, matching getFenName's "效果".
	 */
	public static String getFenTitleName(String shopType) {
		int types = AppUtil.parseIntOrDefault(shopType, 0);
		String title_name = "请分别对口味、服务和环境评分：";
		if (types == 1) {
			title_name = "请分别对口味、服务和环境评分：";
		} else if (types == 3) {
			title_name = "请分别对质量、服务和环境评分：";
		} else if (types == 2 || types == 5) {
			title_name = "请分别对舒适、服务和环境评分：";
		} else if (types == 4 || types == 6 || types == 7) {
			title_name = "请分别对效果、服务和环境评分：";
		}
		return title_name;
	}
}
