/*
 * Three static calls load shop details, post a shop comment and load the K_CAIPU data for a shop.
 * Each builds a fresh parameter map and posts it encrypted with a no-argument NetClient. The
 * caller's ResultCallback is wrapped in the matching DecryptResponseHandler subclass. The calls
 * share no state.
 */
package com.jalnenor.api.shop;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.NetClient;

import java.util.HashMap;

public class ShopApi {
	private static final String K_SHOP_DETAIL = "http://203.0.113.10:8080/mzone_app_new/service.do?key=shopDetail";
	private static final String K_COM_ADD = "http://203.0.113.10:8080/mzone_app_new/service.do?key=shopCommentAdd";
	private static final String K_CAIPU = "http://203.0.113.10:8080/mzone_app_new/service.do?key=shopXnCaipu";

	/**
	 * @param shopId
	 *            商铺id
	 */
	public static void loadShopDetail(Context context, String shopId, int type, ResultCallback listener) {
		HashMap<String, Object> paras = new HashMap<String, Object>();
		paras.put("shopId", shopId);
		// Unlike the list loaders, type is an int here, so it is boxed to an Integer in the map.
		paras.put("type", type);
		new NetClient().postJsonEncrypted(context, K_SHOP_DETAIL, paras, new ShopDetailCallback(listener));
	}

	public static void addShopComment(Context context, String type, String userId, String shopId, float grade, int fen1, int fen2, int fen3, String contents, String pic1, String pic2, String pic3,
			ResultCallback listener) {
		HashMap<String, Object> paras = new HashMap<String, Object>();
		paras.put("type", type);
		paras.put("userId", userId);
		paras.put("shopId", shopId);
		// The float grade is sent under the key xingJi, and the three int scores follow as fen1 to
		// fen3.
		paras.put("xingJi", grade);
		paras.put("fen1", fen1);
		paras.put("fen2", fen2);
		paras.put("fen3", fen3);
		// The contents argument is sent under the singular key content.
		paras.put("content", contents);
		// Picture values go in as given. HashMap accepts null, so a missing picture still adds its
		// key with a null value.
		paras.put("pic1", pic1);
		paras.put("pic2", pic2);
		paras.put("pic3", pic3);
		new NetClient().postJsonEncrypted(context, K_COM_ADD, paras, new CommentAddCallback(listener));
	}

	public static void loadShopCaipu(Context context, String shopId, ResultCallback listener) {
		HashMap<String, Object> paras = new HashMap<String, Object>();
		paras.put("shopId", shopId);
		new NetClient().postJsonEncrypted(context, K_CAIPU, paras, new CaipuCallback(listener));
	}

}
