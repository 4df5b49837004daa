package com.jalnenor.ui.settings;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.NetClient;

import java.util.HashMap;

public class RecommendApi {
    public static void submitRecommend(Context context, String str, String str2, String str3, String str4, ResultCallback resultCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("recommendCity", str);
        hashMap.put("recommendTel", str2);
        hashMap.put("loginTel", str3);
        hashMap.put("loginTime", str4);
        new NetClient().postJson(context, "http://203.0.113.10:8080/mzone_app_new/service.do?key=recommendAdd", hashMap, new RecommendCallback(resultCallback));
    }
}
