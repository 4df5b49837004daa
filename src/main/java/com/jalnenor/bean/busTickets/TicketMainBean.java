/*
 * Holds a ticket list response made of a desc string and a list of Objlist runs, with plain
 * accessors.
 */
package com.jalnenor.bean.busTickets;

import java.util.ArrayList;

public class TicketMainBean<T> {
	private String desc;
	private ArrayList<Objlist> objlist;
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public ArrayList<Objlist> getObjlist() {
		return objlist;
	}
	public void setObjlist(ArrayList<Objlist> objlist) {
		this.objlist = objlist;
	}

}
