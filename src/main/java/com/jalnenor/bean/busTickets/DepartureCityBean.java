/*
 * Holds a response made of a desc string and a list of DepartureCityRsp entries, each read and
 * written through a plain getter and setter.
 */
package com.jalnenor.bean.busTickets;

import java.util.ArrayList;

public class DepartureCityBean<T> {
	private String desc;
	private ArrayList<DepartureCityRsp> objlist;
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public ArrayList<DepartureCityRsp> getObjlist() {
		return objlist;
	}
	public void setObjlist(ArrayList<DepartureCityRsp> objlist) {
		this.objlist = objlist;
	}
}
