/*
 * Wraps a list of MineAttentionBean; the constructor starts it empty, so getData returns a list,
 * not null, until setData(null).
 */
package com.jalnenor.bean.mine;

import java.util.ArrayList;

public class MyHallDate {
	private ArrayList<MineAttentionBean> data;

	public MyHallDate() {
		super();
		data = new ArrayList<MineAttentionBean>();
	}

	public ArrayList<MineAttentionBean> getData() {
		return data;
	}

	public void setData(ArrayList<MineAttentionBean> data) {
		this.data = data;
	}
	
}
