/*
 * Sends a zan request for a user and a target id. userId, ownId and an int type are posted
 * encrypted to K_DO_ZAN, and ZanCallback forwards the result to the listener.
 */
package com.jalnenor.api.shop;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.NetClient;

import java.util.HashMap;

public class ZanApi {

	private static final String K_DO_ZAN = "http://203.0.113.10:8080/mzone_app_new/service.do?key=DoZan";

	public static void doZan(Context context, String userId, String ownId, int type, ResultCallback listener) {
		HashMap<String, Object> paras = new HashMap<String, Object>();
		paras.put("userId", userId);
		// ownId is sent unchanged; the int type travels alongside it.
		paras.put("ownId", ownId);
		paras.put("type", type);
		new NetClient().postJsonEncrypted(context, K_DO_ZAN, paras, new ZanCallback(listener));
	}

}
