package com.jalnenor.bean.busTickets;

/**
 * 班次的一项取值，用于保险列表，也用于属性列表（按位置：0 车次，1 车型，2 余座，4 下车站，
 * 7 发车时间，8 乘车时间，9 里程）
 */
public class objlist_insurance {
	private String value;
	public String getValue() {
		return value;
	}
}
