/*
 * Holds a response made of a desc string and a list of EndProvinceRsp entries, each read and
 * written through a plain getter and setter.
 */
package com.jalnenor.bean.busTickets;

import java.util.ArrayList;

public class EndProvinceBean<T> {
	private String desc;
	private ArrayList<EndProvinceRsp> objlist;
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public ArrayList<EndProvinceRsp> getObjlist() {
		return objlist;
	}
	public void setObjlist(ArrayList<EndProvinceRsp> objlist) {
		this.objlist = objlist;
	}
	
}
