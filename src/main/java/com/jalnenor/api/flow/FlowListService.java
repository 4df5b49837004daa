/*
 * Requests the flow list by posting an empty parameter map through a new NetClient for each call,
 * with FlowListCallback passing the decrypted result or the failure on to the given listener,
 * which may be null.
 */
package com.jalnenor.api.flow;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.NetClient;

import java.util.HashMap;

public class FlowListService {
    public static void loadFlowList(Context context, final ResultCallback listener) {
        new NetClient().postJson(
                context,
                "http://203.0.113.10:8080/mzone_app_new/service.do?key=flowList",
                new HashMap<String, Object>(),
                new FlowListCallback(listener)
        );
    }
}
