/*
 * Generic, read-only page of search results. list stays null and totalpage stays 0 if they are
 * never filled.
 */
package com.jalnenor.bean.business;

import java.util.ArrayList;

/**
 * 商家搜索应答：list 为当前页的搜索结果，totalpage 为总页数。
 */
public class ShopSearchBean<T> {
	private ArrayList<T> list;
	private int totalpage;

	public ArrayList<T> getList() {
		return list;
	}

	public int getTotalpage() {
		return totalpage;
	}
}
