/*
 * Generic, read-only page of shops. totalpage is an int, so a response without it reads as 0 total
 * pages.
 */
package com.jalnenor.bean.business;

import java.util.ArrayList;

/**
 * 校园内商家列表应答：list 为当前页的商家，totalpage 为总页数。
 */
public class IntoBusinessIndexBean<T> {
	private ArrayList<T> list;
	private int totalpage;

	public ArrayList<T> getList() {
		return list;
	}

	public int getTotalpage() {
		return totalpage;
	}
}
