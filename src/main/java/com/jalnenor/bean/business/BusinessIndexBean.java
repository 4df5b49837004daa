/*
 * Holds one page of a shop list response: a result code plus a ResContent carrying a total count,
 * a total page count and a list of BusinessIndexContent shops.
 */
package com.jalnenor.bean.business;

import java.util.ArrayList;

public class BusinessIndexBean {
	/**返回结果*/
	private String resCode;
	/**结果内容*/
	private ResContent rescontent;
	public String getResCode() {
		return resCode;
	}
	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
	public ResContent getRescontent() {
		return rescontent;
	}
	public void setRescontent(ResContent rescontent) {
		this.rescontent = rescontent;
	}
	
	@Override
	public String toString() {
		// Prints rescontent through the default Object toString, because ResContent does not
		// override it, so its count, pages and shops are not shown.
		return "BusinessIndexBean [resCode=" + resCode + ", rescontent="
				+ rescontent + "]";
	}

	/**
	 * Non-static inner class, so its instances are tied to an enclosing BusinessIndexBean.
	 */
	public class ResContent<T> {	
		/**总条数*/
		private String num;
		/**总页数*/
		private String page_num;
		/**商户列表*/
		private ArrayList<BusinessIndexContent> shop;
		public String getNum() {
			return num;
		}
		public void setNum(String num) {
			this.num = num;
		}
		public String getPage_num() {
			return page_num;
		}
		public void setPage_num(String page_num) {
			this.page_num = page_num;
		}
		public ArrayList<BusinessIndexContent> getShop() {
			return shop;
		}
		public void setShop(ArrayList<BusinessIndexContent> shop) {
			this.shop = shop;
		}
	}

}
