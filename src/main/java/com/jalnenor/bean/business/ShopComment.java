/*
 * Read-only page of shop reviews typed to SCommentDetail. totalpage defaults to 0 and list to null
 * when the response omits them.
 */
package com.jalnenor.bean.business;

import java.util.ArrayList;

/**
 * 商家点评列表：list 为当前页的点评，totalpage 为总页数。
 */
public class ShopComment {
	private ArrayList<SCommentDetail> list;
	private int totalpage;

	public ArrayList<SCommentDetail> getList() {
		return list;
	}

	public int getTotalpage() {
		return totalpage;
	}
}
