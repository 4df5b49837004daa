/*
 * Wraps a list of MainFloorData entries as a Bean, so it can be put in a BeansStore.
 */
package com.jalnenor.bean;

import java.util.ArrayList;

public class MainFloorBean<T> extends Bean {

	private ArrayList<MainFloorData> list;

	
	public ArrayList<MainFloorData> getList() {
		return list;
	}

	public void setList(ArrayList<MainFloorData> list) {
		this.list = list;
	}

}
