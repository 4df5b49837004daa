/*
 * Parses a reply's JSON text into a list of CardHistoryBean through JsonBinder. Any exception, a
 * failed cast included, is printed and yields null, so callers must check for null.
 */
package com.jalnenor.ui.card.resp;

import com.jalnenor.util.JsonBinder;

import java.util.ArrayList;

/**
 * 历史交易记录
 *
 */
public class CardHistoryResp {


	public static ArrayList<CardHistoryBean> getCardHistory(
			String respJson) {
		try {
			try {
				ArrayList<CardHistoryBean> list = (ArrayList<CardHistoryBean>) JsonBinder.fromJson(respJson,
						CardHistoryBean.class);
				return list;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (ClassCastException c) {

		}
		return null;

	}



}
