/*
 * Turns a raw HTTP reply into a data and status pair. onSuccess trims the text and tries to
 * decrypt anything that does not start like JSON. It then saves the result under the cache and
 * cacheKey that NetClient may set, unwraps the header and body envelope, and calls success, which
 * subclasses override.
 */
package com.jalnenor.http;

import android.content.SharedPreferences;

import com.jalnenor.log.DebugLog;
import com.jalnenor.util.crypto.CryptoHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端回复的处理：加密的回复先解密，再把 {"header":{"status":码},"body":{"data":数据}}
 * 拆成 success(数据, 码)。不是这种格式的回复整体作为数据，码为空串。
 */
public class DecryptResponseHandler extends AsyncHttpResponseHandler {

    private static final String TAG = "DecryptResponseHandler";

    /**
     * Both fields are set by NetClient before the request is sent; while cache is null, nothing is
     * saved.
     */
    SharedPreferences cache;
    String cacheKey;

    @Override
    public void onSuccess(String response) {
        String text = response == null ? "" : response.trim();
        // Text starting with { or [ is treated as plain JSON; for any other text, a null result
        // from decrypt keeps the text as it was received.
        if (text.length() > 0 && !text.startsWith("{") && !text.startsWith("[")) {
            String plain = CryptoHelper.decrypt(text);
            if (plain != null) {
                text = plain;
            }
        }
        if (cache != null) {
            // The whole decrypted envelope is cached before unwrapping, so readers of the cache
            // see the header as well as the data.
            cache.edit().putString(cacheKey, text).commit();
        }
        String content = text;
        String code = "";
        try {
            JSONObject json = new JSONObject(text);
            JSONObject header = json.optJSONObject("header");
            JSONObject body = json.optJSONObject("body");
            if (header != null && body != null) {
                code = header.optString("status");
                Object data = body.opt("data");
                // e.g. body {"data":{"a":1}} gives content {"a":1}; a missing or JSON-null data
                // gives an empty string, while the status code is still passed on.
                content = data == null || data == JSONObject.NULL ? "" : data.toString();
            }
        } catch (JSONException e) {
            DebugLog.debug(TAG, "not an envelope: " + text);
        }
        success(content, code);
    }

    public void success(String content, String code) {
        DebugLog.info(TAG, code + " " + content);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        DebugLog.error(TAG, error + " " + content);
    }
}
