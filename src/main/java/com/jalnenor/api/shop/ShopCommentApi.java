/*
 * Loads one page of comments for a shop. The type, shop id and page number are posted encrypted to
 * K_COM_DETAIL, and the reply is routed to the caller through CommentDetailCallback.
 */
package com.jalnenor.api.shop;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.NetClient;

import java.util.HashMap;

public class ShopCommentApi {

	// 店铺评论列表
	private static final String K_COM_DETAIL = "http://203.0.113.10:8080/mzone_app_new/service.do?key=shopCommentDetail";

	public static void loadShopComments(Context context, String type, String shopId, int currentPage, ResultCallback listener) {
		HashMap<String, Object> paras = new HashMap<String, Object>();
		paras.put("type", type);
		paras.put("shopId", shopId);
		// currentPage goes out as an Integer, so paging is driven entirely by the caller.
		paras.put("currentPage", currentPage);
		new NetClient().postJsonEncrypted(context, K_COM_DETAIL, paras, new CommentDetailCallback(listener));
	}

}
