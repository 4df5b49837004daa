/*
 * Base response handler that, when a SharedPreferences cache is set, saves each successful body
 * under cacheKey and the save time under cacheKey plus "time".
 */
package com.jalnenor.http;

import android.content.SharedPreferences;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 带缓存的回复处理：onData 收到缓存内容，onSuccess 收到新回复（并写回缓存）。
 */
public class SimpleResponseHandler extends AsyncHttpResponseHandler {

    SharedPreferences cache;
    String cacheKey;

    @Override
    public void onSuccess(String content) {
        if (cache != null) {
            // commit writes both entries synchronously on the calling thread.
            cache.edit().putString(cacheKey, content).putLong(cacheKey + "time", System.currentTimeMillis()).commit();
        }
    }

    public void onData(String cached) {
    }
}
