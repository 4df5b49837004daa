/*
 * Four static loaders fetch shop lists: each builds a fresh map of request fields and posts it
 * encrypted as JSON through a new NetClient tagged "BUSINESS_INDEX". Each call wraps the caller's
 * ResultCallback in its own DecryptResponseHandler subclass, which later passes the failure or the
 * code and content back. No state is shared between calls, so the loaders can be called in any
 * order and any number of times.
 */
package com.jalnenor.api.shop;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.NetClient;

import java.util.HashMap;

public class BusinessListApi {
	/**
	 * Only loadXnShopList posts to this endpoint; the other three loaders all post to K_SHOP_LIST.
	 */
	private static final String K_XN_LIST = "http://203.0.113.10:8080/mzone_app_new/service.do?key=shopXnList";
	private static final String K_SHOP_LIST = "http://203.0.113.10:8080/mzone_app_new/service.do?key=shopList";

	public static void loadXnShopList(Context context, String type, String type_s,
			int viewMode, String order, int currentPage, String schoolCode,
			ResultCallback listener) {
		HashMap<String, Object> paras = new HashMap<String, Object>();
		paras.put("type", type);
		paras.put("type_s", type_s);
		paras.put("order", order);
		// zanType goes out as the integer 1 here, while the city loader sends 2 and the school and
		// nearby loaders send no zanType at all.
		paras.put("zanType", 1);
		paras.put("currentPage", currentPage);
		// The schoolCode argument travels under the key schoolId.
		paras.put("schoolId", schoolCode);
		NetClient nc = new NetClient(context, "BUSINESS_INDEX");
		nc.postJsonEncrypted(context, K_XN_LIST, paras, new XnShopListCallback(
				listener));
	}

	/**
	 * shopList 根据 城市 下的 商店 列表
	 * 
	 * @param zanType
	 *            未使用，请求中固定传 2
	 */
	public static void loadShopListByCity(Context context, String cityId,
			String order, String type, int zanType, String distance, String x,
			String y, int currentPage, ResultCallback listener) {
		HashMap<String, Object> paras = new HashMap<String, Object>();
		paras.put("cityId", cityId);
		paras.put("order", order);
		paras.put("type", type);
		paras.put("zanType", 2);
		paras.put("distance", distance);
		paras.put("x", x);
		paras.put("y", y);
		paras.put("currentPage", currentPage);

		// Same endpoint as the school and nearby loaders; the three requests differ only in which
		// fields they put and which callback class receives the reply.
		new NetClient(context, "BUSINESS_INDEX").postJsonEncrypted(context,
				K_SHOP_LIST, paras, new ShopListByCityCallback(listener));
	}

	/**
	 * shopList 根据 学院 下的 商店 列表
	 */
	public static void loadShopListBySchool(Context context, String schoolId,
			String cityId, String order, String type, String distance,
			String x, String y, int currentPage, ResultCallback listener) {

		HashMap<String, Object> paras = new HashMap<String, Object>();
		paras.put("schoolId", schoolId);
		paras.put("cityId", cityId);
		paras.put("order", order);
		paras.put("type", type);
		paras.put("distance", distance);
		paras.put("x", x);
		paras.put("y", y);
		paras.put("currentPage", currentPage);

		new NetClient(context, "BUSINESS_INDEX").postJsonEncrypted(context,
				K_SHOP_LIST, paras, new ShopListBySchoolCallback(listener));
	}

	/**
	 * The city argument goes under cityId and schoolCode goes under schoolId. No type or zanType
	 * is sent.
	 */
	public static void loadNearbyShopList(Context context, String distance,
			String x, String y, int currentPage, String order, String city,
			String schoolCode, ResultCallback listener) {
		HashMap<String, Object> paras = new HashMap<String, Object>();
		paras.put("distance", distance);
		paras.put("x", x);
		paras.put("y", y);
		paras.put("currentPage", currentPage);
		paras.put("order", order);
		paras.put("cityId", city);
		paras.put("schoolId", schoolCode);

		new NetClient(context, "BUSINESS_INDEX").postJsonEncrypted(context,
				K_SHOP_LIST, paras, new NearbyShopCallback(listener));
	}

}
