/*
 * province has no access modifier, so it is package-private and classes in this package can read
 * it directly.
 */
package com.jalnenor.bean.busTickets;

/**
 * 终点站所在的省份（或地区）名称
 */
public class EndProvinceRsp {
	/** 省份名称 */
	String province;
	public String getProvince() {
		return province;
	}
}
