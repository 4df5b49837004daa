/*
 * Builds the banner request parameters from the current user's city and posts them, encrypted, to
 * the banner service. The reply goes through BannerCallback to the caller's callback.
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
 * Loads banner data.
 */
public class BannerRequest {

    /**
     * 加载banner数据
     * @param context Context
     * @param callback 回调
     */
    public static void loadBanners(Context context, ResultCallback callback) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        UserMessage userMessage = application.getUserMessage(context);

        // 构建请求参数
        Map<String, Object> params = new HashMap<String, Object>();
        String cityId;
        // cityId is the user's own city only when user info exists and the app version code is
        // nonzero. Every other case, including a missing user, sends "-1".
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
        client.postJsonEncrypted(context,
                "http://203.0.113.10:8080/mzone_app_new/service.do?key=banner",
                params, new BannerCallback(callback));
    }
}
