/*
 * Holds a result pair: a String rescent and an int rescode that is 0 until setRescode runs.
 */
package com.jalnenor.bean.Attention;

/**
 * @category 行团更新数实体
 */
public class HallUpdateBean {
	private String rescent;
	private int rescode;

	public String getRescent() {
		return rescent;
	}

	public void setRescent(String rescent) {
		this.rescent = rescent;
	}

	public int getRescode() {
		return rescode;
	}

	public void setRescode(int rescode) {
		this.rescode = rescode;
	}



}
