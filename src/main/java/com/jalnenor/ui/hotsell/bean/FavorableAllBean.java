/*
 * Data holder for the hot-sell activity list: three summary strings and the list of FavorableInfo
 * entries, all with plain getters and setters and no parsing or checks of its own.
 */
package com.jalnenor.ui.hotsell.bean;

import java.util.ArrayList;

public class FavorableAllBean {
	private String province_sum;
	private String city_sum;
	private String total;
	/**
	 * Holds the reference passed to the setter and hands the same reference back from the getter,
	 * so changes made through either side are shared.
	 */
	private ArrayList<FavorableInfo> list;

	public String getProvince_sum() {
		return province_sum;
	}

	public void setProvince_sum(String province_sum) {
		this.province_sum = province_sum;
	}

	public String getCity_sum() {
		return city_sum;
	}

	public void setCity_sum(String city_sum) {
		this.city_sum = city_sum;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public ArrayList<FavorableInfo> getList() {
		return list;
	}

	public void setList(ArrayList<FavorableInfo> list) {
		this.list = list;
	}
}
