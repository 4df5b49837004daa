/*
 * Sends a recommendation as a JSON POST of four string fields to the service endpoint keyed
 * recommendAdd, and passes the caller's ResultCallback through RecommendCallback.
 */
package com.jalnenor.ui.settings;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.NetClient;

import java.util.HashMap;

public class RecommendApi {
    public static void submitRecommend(Context context, String recommendCity, String recommendTel, String loginTel, String loginTime, ResultCallback resultCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("recommendCity", recommendCity);
        hashMap.put("recommendTel", recommendTel);
        hashMap.put("loginTel", loginTel);
        hashMap.put("loginTime", loginTime);
        // Returns at once; the outcome arrives later through resultCallback, which may be null.
        new NetClient().postJson(context, "http://203.0.113.10:8080/mzone_app_new/service.do?key=recommendAdd", hashMap, new RecommendCallback(resultCallback));
    }
}
