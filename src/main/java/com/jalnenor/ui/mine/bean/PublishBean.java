/*
 * Read-only holder for the my_goods reply, shaped like MsgBean: a ResContent with a page count and
 * a list of PublishInfo items. Every item field is a String, including id and price, so numeric
 * use needs parsing first. icon carries any number of image addresses for one item. No setters
 * exist, so values come only from whatever builds the object.
 */
package com.jalnenor.ui.mine.bean;

import java.util.ArrayList;

/**
 * 门户“我的物品”（t=my_goods）的返回：rescontent 中是总页数和本页的物品。
 */
public class PublishBean {

	private ResContent rescontent;

	public ResContent getRescontent() {
		return rescontent;
	}

	public static class ResContent {
		/** 总页数，以字符串返回 */
		private String total_page;
		private ArrayList<PublishInfo> listinfo;

		public String getTotal_page() {
			return total_page;
		}

		public ArrayList<PublishInfo> getListinfo() {
			return listinfo;
		}
	}

	/**
	 * 一件发布的物品。type 为 "1" 是转让，其他为求购；addtime 形如 "yyyy-MM-dd HH:mm:ss"。
	 */
	public static class PublishInfo {
		private String id;
		private String class_id;
		private String title;
		private String type;
		private String position;
		private String price;
		private String addtime;
		/** 物品图片地址 */
		private ArrayList<String> icon;

		public String getId() {
			return id;
		}

		public String getClass_id() {
			return class_id;
		}

		public String getTitle() {
			return title;
		}

		public String getType() {
			return type;
		}

		public String getPosition() {
			return position;
		}

		public String getPrice() {
			return price;
		}

		public String getAddtime() {
			return addtime;
		}

		public ArrayList<String> getIcon() {
			return icon;
		}
	}
}
