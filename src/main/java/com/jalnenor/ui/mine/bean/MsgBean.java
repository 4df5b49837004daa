/*
 * Read-only holder for the my_liuyan reply, nested as MsgBean, then ResContent, then a list of
 * MsgInfo. It has no setters, and MsgInfo declares no fields.
 */
package com.jalnenor.ui.mine.bean;

import java.util.ArrayList;

/**
 * 门户“我的留言”（t=my_liuyan）的返回：rescontent 中是总页数和本页的留言。
 */
public class MsgBean {

	private ResContent rescontent;

	public ResContent getRescontent() {
		return rescontent;
	}

	public static class ResContent {
		/** 总页数，以字符串返回 */
		private String total_page;
		private ArrayList<MsgInfo> listinfo;

		public String getTotal_page() {
			return total_page;
		}

		public ArrayList<MsgInfo> getListinfo() {
			return listinfo;
		}
	}

	/**
	 * 一条留言。MineMsgActivity 只收集这些条目，不读取其中的字段。
	 */
	public static class MsgInfo {
	}
}
