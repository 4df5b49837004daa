/*
 * Pairs a FollowUserBean list with an int page total; they stay null and 0 until set.
 */
package com.jalnenor.bean.Attention;

import java.util.List;

public class FollowListDate {
	private List<FollowUserBean> list;
	private int totalpage;

	public List<FollowUserBean> getList() {
		return list;
	}

	public void setList(List<FollowUserBean> list) {
		this.list = list;
	}

	/**
	 * The accessors are named Totalpape, though the field they use is totalpage.
	 */
	public int getTotalpape() {
		return totalpage;
	}

	public void setTotalpape(int totalpage) {
		this.totalpage = totalpage;
	}

}
