/*
 * Holds one page of a shop search response: a result code plus a ResContent carrying a total
 * count, a total page count and a list of ShopSearchContent entries. It has the same layout as
 * BusinessIndexBean but a different shop element type.
 */
package com.jalnenor.bean.business;

import java.util.ArrayList;

public class BusinessSearchBean {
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
	/**
	 * Non-static inner class, so creating one needs an enclosing BusinessSearchBean instance.
	 */
	public class ResContent<T> {	
		/**总条数*/
		private String num;
		/**总页数*/
		private String page_num;
		/**商户集合*/
		private ArrayList<ShopSearchContent> shop;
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
		public ArrayList<ShopSearchContent> getShop() {
			return shop;
		}
		public void setShop(ArrayList<ShopSearchContent> shop) {
			this.shop = shop;
		}
		
	}
}
