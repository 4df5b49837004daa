/*
 * Wraps one list of FollowUserBean records; it starts empty, and getData returns the stored list
 * itself rather than a copy.
 */
package com.jalnenor.bean.Attention;

import java.util.ArrayList;

public class FollowBean {

	private ArrayList<FollowUserBean> data = new ArrayList<FollowUserBean>();

	public ArrayList<FollowUserBean> getData() {
		return data;
	}

	public void setData(ArrayList<FollowUserBean> data) {
		this.data = data;
	}

}
