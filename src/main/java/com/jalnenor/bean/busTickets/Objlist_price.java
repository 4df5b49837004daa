/*
 * Read-only price entry. value is text, so a caller must parse it before doing any arithmetic on a
 * fare.
 */
package com.jalnenor.bean.busTickets;

/**
 * 班次票价：票价编号与金额（第一项为成人票，第二项为儿童票）
 */
public class Objlist_price {
	/** 票价编号 */
	private String id;
	/** 票价 */
	private String value;
	public String getId() {
		return id;
	}
	public String getValue() {
		return value;
	}
}
