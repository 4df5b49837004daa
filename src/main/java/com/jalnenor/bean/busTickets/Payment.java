/*
 * Holds the result of a payment request as uppercase string fields: amounts, a message, an order
 * number, an HTML form, a redirect address, a flag and a form action address. The fields are
 * package-private, so classes in the same package can read or set them directly as well as through
 * the accessors.
 */
package com.jalnenor.bean.busTickets;

public class Payment {
    /**优惠金额*/
	String COIN;
	/**提示信息*/
	String MSG;
	/**订单号*/
	String ORDER_ID;
	/**html提交表单*/
	String HTML;
	String REDIRECT_URL;
	/**实际支付金额*/
	String CASH;
	String FLAG;
	/**接口地址*/
	String FORM_ACTION_URL;
	public String getCOIN() {
		return COIN;
	}
	/**
	 * Parameters start with a lowercase letter, so the bare field name on the left still refers to
	 * the field and this is not needed.
	 */
	public void setCOIN(String cOIN) {
		COIN = cOIN;
	}
	public String getMSG() {
		return MSG;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	public String getORDER_ID() {
		return ORDER_ID;
	}
	public void setORDER_ID(String oRDER_ID) {
		ORDER_ID = oRDER_ID;
	}
	public String getHTML() {
		return HTML;
	}
	public void setHTML(String hTML) {
		HTML = hTML;
	}
	public String getREDIRECT_URL() {
		return REDIRECT_URL;
	}
	public void setREDIRECT_URL(String rEDIRECT_URL) {
		REDIRECT_URL = rEDIRECT_URL;
	}
	public String getCASH() {
		return CASH;
	}
	public void setCASH(String cASH) {
		CASH = cASH;
	}
	public String getFLAG() {
		return FLAG;
	}
	public void setFLAG(String fLAG) {
		FLAG = fLAG;
	}
	public String getFORM_ACTION_URL() {
		return FORM_ACTION_URL;
	}
	public void setFORM_ACTION_URL(String fORM_ACTION_URL) {
		FORM_ACTION_URL = fORM_ACTION_URL;
	}
}
