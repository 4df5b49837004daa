/*
 * Holds a response made of a desc string and a list of StartCityRsp entries, with plain accessors.
 */
package com.jalnenor.bean.busTickets;

import java.util.ArrayList;

public class StartCityBean<T> {
	private String desc;
	private ArrayList<StartCityRsp> objlist;
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public ArrayList<StartCityRsp> getObjlist() {
		return objlist;
	}
	public void setObjlist(ArrayList<StartCityRsp> objlist) {
		this.objlist = objlist;
	}
	
}
