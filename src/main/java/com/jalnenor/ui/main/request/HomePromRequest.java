/*
 * Builds the promotion request parameters from the current user's city and posts them, encrypted,
 * to the homeProm service. The caller's callback is wrapped in ConfigCallbackA, which serves as
 * the response handler.
 */
package com.jalnenor.ui.main.request;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.NetClient;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面促销数据加载器。
 */
public class HomePromRequest {

    /**
     * 加载主界面促销数据
     * @param context  Context
     * @param callback 回调
     */
    public static void loadHomeProms(Context context, ResultCallback callback) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        UserMessage userMessage = application.getUserMessage(context);

        Map<String, Object> params = new HashMap<String, Object>();
        String cityId;
        // Same city rule as the banner request: the user's city only when user info exists and the
        // version code is nonzero, otherwise "-1".
        if (userMessage != null && application.getVersionCode() != 0) {
            cityId = userMessage.getCityId();
        } else if (application.getVersionCode() == 0) {
            cityId = "-1";
        } else {
            cityId = "-1";
        }
        params.put("cityId", cityId);
        params.put("channel", "1");

        NetClient client = new NetClient();
        client.postJsonEncrypted(context, "http://203.0.113.10:8080/mzone_app_new/service.do?key=homeProm",
                params, new ConfigCallbackA(callback));
    }
}
