/*
 * Searches shops by name, one page at a time. The name and page are posted encrypted to
 * K_SHOP_SEARCH, and ShopSearchCallback relays the reply to the ResultCallback.
 */
package com.jalnenor.api.shop;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.NetClient;

import java.util.HashMap;

public class ShopSearchApi {
	private static final String K_SHOP_SEARCH = "http://203.0.113.10:8080/mzone_app_new/service.do?key=shopSearchList";

	public static void searchShops(Context context, String name, int currentPage, ResultCallback listener) {
		HashMap<String, Object> paras = new HashMap<String, Object>();
		// The name is passed through untouched, with no trimming or null check.
		paras.put("name", name);
		paras.put("currentPage", currentPage);
		new NetClient().postJsonEncrypted(context, K_SHOP_SEARCH, paras, new ShopSearchCallback(listener));
	}

}
