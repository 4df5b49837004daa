/*
 * Read-only holder for a list of YHQContent; list is null until it is filled.
 */
package com.jalnenor.bean.mine;

import java.util.ArrayList;

/**
 * 充值券（优惠券）查询的返回：list 为用户的充值券。
 */
public class YHQBean {

	private ArrayList<YHQContent> list;

	public ArrayList<YHQContent> getList() {
		return list;
	}

}
