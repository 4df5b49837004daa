/*
 * Wraps one page of announcements in the nested Data class. The outer class has no fields of its
 * own, so callers reach the page only through Data.
 */
package com.jalnenor.bean.Attention;

import java.util.List;

/**
 * @category 行团公告分页数据
 */
public class HallAnnouncementBean {

	/**
	 * 一页公告：list 为本页公告，totalpage 为总页数（字符串）。
	 */
	public static class Data {
		private List<HallAnnouncement> list;
		private String totalpage;

		public List<HallAnnouncement> getList() {
			return list;
		}

		public void setList(List<HallAnnouncement> list) {
			this.list = list;
		}

		public String getTotalpage() {
			return totalpage;
		}

		public void setTotalpage(String totalpage) {
			this.totalpage = totalpage;
		}
	}
}
