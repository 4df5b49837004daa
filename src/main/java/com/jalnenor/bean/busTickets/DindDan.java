/*
 * Read-only order result with getters but no setters or constructor, so code outside the class can
 * set its fields only by reflection.
 */
package com.jalnenor.bean.busTickets;

/**
 * 下单结果（苏州、无锡、江阴的车站）：结果码、商城用户编号和订单号
 */
public class DindDan {
	/** 结果码，"success" 为下单成功 */
	private String code;
	/** 商城用户编号 */
	private String mallUId;
	/** 订单号 */
	private String kl_orderId;
	public String getCode() {
		return code;
	}
	public String getMallUId() {
		return mallUId;
	}
	public String getKl_orderId() {
		return kl_orderId;
	}
}
