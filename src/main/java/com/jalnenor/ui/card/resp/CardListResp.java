/*
 * Turns the bound-card reply JSON into a list of CardListBean through JsonBinder. Any exception, a
 * failed cast included, is printed and yields null.
 */
package com.jalnenor.ui.card.resp;

import com.jalnenor.util.JsonBinder;

import java.util.ArrayList;

/**
 * 获取绑定的一卡通信息的列表
 *
 */
public class CardListResp {
	/**
	 * 获取绑定的一卡通列表的信息
	 */
    public static ArrayList<CardListBean> getCardList(String respJson) {
        try {
            ArrayList<CardListBean> list = (ArrayList<CardListBean>) JsonBinder.fromJson(respJson,
                    CardListBean.class);
			return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
		return null;
    }


}
