/*
 * Static helpers that each send one encrypted JSON POST to a fixed service address, with a
 * different key query parameter per call. Each method builds a parameter map, sends it with a
 * fresh NetClient and answers through a DecryptResponseHandler. That handler calls its superclass
 * first, then forwards failure or success to the optional ResultCallback. The calls keep no shared
 * state, so they can be made in any order.
 */
package com.jalnenor.ui.hotsell.req;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.util.ParseUtils;

import java.util.HashMap;

public class HotSellRequest {
	/**
	 * 获取所有热销活动
	 * 
	 * @param context
	 * @param imei
	 */
	public static void getFavorableAll(Context context, String model,
			String imei, final ResultCallback callback) {
		// These defaults are sent when no user is logged in: an empty phone number and city -1.
		String userPhone = "";
		int cityCoding = -1;
		BaseApplication base = (BaseApplication) context
				.getApplicationContext();
		UserMessage userMessage = base.getUserMessage(context);
		// 如果登陆了使用登陆之后的cityId_sso
		if (userMessage != null && base.getVersionCode() != 0) {
			String cityId_sso = base.getUserMessage(context).getCityId_sso();
			// An empty city id keeps the city at -1. For example, "25" is parsed to 25 and ""
			// gives -1.
			if (!"".equals(cityId_sso)) {
				cityCoding = ParseUtils.parseInt(cityId_sso);
			} else {
				cityCoding = -1;
			}
			DebugLog.info("MainFragment_CityId_sso", cityCoding);
			userPhone = userMessage.getUserPhoneNumber();
		}
		// 版本标识为0时城市编码为-1
		else if (base.getVersionCode() == 0) {
			cityCoding = -1;
			DebugLog.info("MainFragment_CityId", cityCoding);
		}
		// 构建请求参数
		HashMap<String, Object> rawParams = new HashMap<String, Object>();
		rawParams.put("msisdn", userPhone);
		rawParams.put("imei", imei);
		// The city goes into the map as an int, while the other values are strings.
		rawParams.put("city", cityCoding);
		rawParams.put("model", model);

		// A new client is made for each request, so no connection state is shared between calls.
		NetClient nc = new NetClient();
		nc.postJsonEncrypted(
				context,
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=favorableAll",
				rawParams, new DecryptResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						// The superclass handler runs before the callback, and a null callback is
						// skipped, so callers may pass null.
						super.onFailure(error, content);
						if (callback != null) {
							callback.fail();
						}
					}

					@Override
					public void success(String message, String headers) {
						super.success(message, headers);
						if (callback != null) {
							// The callback receives the headers first and the message second, the
							// reverse of this handler's own parameter order.
							callback.success(headers, message);
						}
					}
				});
	}

	/**
	 * 我的参与
	 * 
	 * @param context
	 * @param mphone
	 */
	public static void getMyJoin(Context context, String mphone,
			final ResultCallback callback) {
		// 构建请求参数
		HashMap<String, Object> rawParams = new HashMap<String, Object>();
		// This request sends only the phone number under the key "mphone", with no IMEI or city.
		rawParams.put("mphone", mphone);
		NetClient nc = new NetClient();
		nc.postJsonEncrypted(
				context,
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=favorableActivity",
				rawParams,
				new DecryptResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if (callback != null) {
							callback.fail();
						}
					}

					@Override
					public void success(String message, String headers) {
						super.success(message, headers);
						if (callback != null) {
							callback.success(headers, message);
						}
					}
				});
	}

	/**
	 * 获取商城地址
	 * 
	 * @param context
	 * @param imei
	 */
	public static void getMallUrl(Context context, String imei,
			final ResultCallback callback) {
		// 构建请求参数
		HashMap<String, Object> rawParams = new HashMap<String, Object>();
		// The mall address request always sends type "1" along with the IMEI.
		rawParams.put("type", "1");
		rawParams.put("imei", imei);
		NetClient nc = new NetClient();
		nc.postJsonEncrypted(
				context,
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=favorableProShop",
				rawParams,
				new DecryptResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if (callback != null) {
							callback.fail();
						}
					}

					@Override
					public void success(String message, String headers) {
						super.success(message, headers);
						if (callback != null) {
							callback.success(headers, message);
						}
					}
				});
	}
}
