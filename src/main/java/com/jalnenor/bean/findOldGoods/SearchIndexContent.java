/*
 * Holds a result code and a list of SearchContent results, with a toString for logging both.
 */
package com.jalnenor.bean.findOldGoods;

import java.util.ArrayList;

/**
 * 头部搜索中,自己输入内容后,点击关键字后面的搜索显示的结果
 */
public class SearchIndexContent<T> {
	private String resCode;
	private ArrayList<SearchContent> rescontent;

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public ArrayList<SearchContent> getRescontent() {
		return rescontent;
	}

	public void setRescontent(ArrayList<SearchContent> rescontent) {
		this.rescontent = rescontent;
	}

	/**
	 * The printed label is fixed text; the list part relies on ArrayList.toString, which prints
	 * each SearchContent by its own toString, and null fields print as null.
	 */
	@Override
	public String toString() {
		return "SchoolIndexBean [resCode=" + resCode + ", rescontent="
				+ rescontent + "]";
	}

}
