/*
 * Pairs a result code with a single QueryUserCardRepBean; unlike QueryUserCardList, the
 * queryUserCardList field holds one item, not a collection.
 */
package com.jalnenor.bean.card;

public class QueryUserCard {
	private QueryUserCardRepBean queryUserCardList;
	private String resCode;

	public QueryUserCardRepBean getQueryUserCardList() {
		return queryUserCardList;
	}

	public void setQueryUserCardList(QueryUserCardRepBean queryUserCardList) {
		this.queryUserCardList = queryUserCardList;
	}

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

}
