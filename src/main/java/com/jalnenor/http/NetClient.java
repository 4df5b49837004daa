/*
 * Wraps one shared loopj AsyncHttpClient for the app's requests. postJson and postJsonEncrypted
 * serialize a parameter map with Gson into the request body, and the second also encrypts it;
 * postMultipart, post and get send RequestParams instead. Every URL first passes through
 * resolveUrl, and every call hands its handler to hold, which keeps the handler reachable until
 * its request ends. A NetClient built with a Context can also cache replies in SharedPreferences:
 * under NET_CACHE for getCached, or under NET_CACHE_ plus the cache name for JSON posts.
 */
package com.jalnenor.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.crypto.CryptoHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 网络请求客户端。参数表以 JSON 作为请求体发送；加密请求的请求体和回复都经 CryptoHelper 加密。
 * 系统属性 {@value #SERVER_PROPERTY}（如 http://127.0.0.1:8080）设定时，代替所有请求地址中的主机和端口。
 */
public class NetClient {

    public static final String SERVER_PROPERTY = "jalnenor.server";

    private static final String TAG = "NetClient";
    /**
     * Static, so every NetClient instance shares one client along with its settings and thread
     * pool.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Synchronized because any thread with a looper may add or remove handlers.
     */
    private static final Set<AsyncHttpResponseHandler> pending =
            Collections.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());

    private final Context context;
    private final String cacheName;

    public NetClient() {
        this(null, null);
    }

    public NetClient(Context context) {
        this(context, null);
    }

    /**
     * 回复另存到 "NET_CACHE_" + cacheName 中，以请求地址为键。
     */
    public NetClient(Context context, String cacheName) {
        this.context = context;
        this.cacheName = cacheName;
    }

    /**
     * 设定了 {@value #SERVER_PROPERTY} 时，把地址的协议、主机和端口换成它。
     */
    public static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // Without the property, or for a null URL, the address is used unchanged.
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        // A URL without a scheme, such as a relative path, is left as it is.
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        String rest = path < 0 ? "" : url.substring(path);
        return server.endsWith("/") ? server.substring(0, server.length() - 1) + rest : server + rest;
    }

    public void postJson(Context context, String url, Map<String, ?> params, AsyncHttpResponseHandler handler) {
        post(context, url, toJson(params), "application/json", handler);
    }

    public void postJsonEncrypted(Context context, String url, Map<String, ?> params, AsyncHttpResponseHandler handler) {
        // The encrypted body goes out as plain text; DecryptResponseHandler decrypts any reply
        // that does not start like JSON.
        post(context, url, CryptoHelper.encrypt(toJson(params)), "text/plain", handler);
    }

    public void request(Context context, String url, Map<String, ?> params, DecryptResponseHandler handler) {
        postJson(context, url, params, handler);
    }

    /**
     * 表单上传：参数逐项作为文本，imagePath 指向的文件（存在时）作为 "file"。
     */
    public void postMultipart(Context context, String url, Map<String, ?> params, String imagePath,
                              DecryptResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Every value is sent as its String.valueOf text, so a null value is sent as the
                // text null.
                requestParams.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // A missing file is skipped and the form is sent without it; if the file disappears
        // between the check and the put, that is only logged.
        if (imagePath != null && new File(imagePath).exists()) {
            try {
                requestParams.put("file", new File(imagePath));
            } catch (FileNotFoundException e) {
                DebugLog.error(TAG, e);
            }
        }
        hold(handler, client.post(context, resolveUrl(url), requestParams, handler));
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        hold(handler, client.post(resolveUrl(url), params, handler));
    }

    public void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        hold(handler, client.get(resolveUrl(url), params, handler));
    }

    /**
     * 先把缓存（"NET_CACHE" 中的 cacheKey）交给 onData，再请求；成功的回复写回缓存。
     */
    public void getCached(String url, String cacheKey, RequestParams params, SimpleResponseHandler handler) {
        getCachedWithTimeout(url, cacheKey, params, handler, 0);
    }

    /**
     * 缓存未超过 ttlMillis 时只交给 onData，不再请求。
     */
    public void getCachedWithTimeout(String url, String cacheKey, RequestParams params, SimpleResponseHandler handler,
                                     long ttlMillis) {
        // Without a Context, nothing is read from or written to the cache, and the request is
        // simply sent.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("NET_CACHE", Context.MODE_PRIVATE);
            String cached = prefs.getString(cacheKey, null);
            if (cached != null) {
                handler.onData(cached);
                // The age is measured from the long stored under cacheKey + "time", which is 0
                // when absent and so makes the age too large to skip the request; e.g. a value
                // saved at 1000 ms and read at 61000 ms with ttlMillis 60000 is exactly 60000 ms
                // old and is fetched again, because the test is strict.
                if (System.currentTimeMillis() - prefs.getLong(cacheKey + "time", 0) < ttlMillis) {
                    return;
                }
            }
            // These fields let the handler write the new reply back under the same key.
            handler.cache = prefs;
            handler.cacheKey = cacheKey;
        }
        get(url, params, handler);
    }

    private void post(Context context, String url, String body, String contentType, AsyncHttpResponseHandler handler) {
        // Caching needs a cache name, this client's own Context and a DecryptResponseHandler; the
        // context parameter shadows the field, hence this.context.
        if (cacheName != null && this.context != null && handler instanceof DecryptResponseHandler) {
            ((DecryptResponseHandler) handler).cache =
                    this.context.getSharedPreferences("NET_CACHE_" + cacheName, Context.MODE_PRIVATE);
            ((DecryptResponseHandler) handler).cacheKey = url;
        }
        try {
            // The raw url serves as the cache key while the resolved one is requested, so cache
            // entries keep their keys when the server property changes.
            hold(handler, client.post(context, resolveUrl(url), new StringEntity(body, "UTF-8"), contentType, handler));
        } catch (UnsupportedEncodingException e) {
            DebugLog.error(TAG, e);
        }
    }

    /**
     * loopj hands a reply to its handler through a weak reference only, so a handler that nothing else holds
     * could be collected before its reply is delivered: each is held here until its request has finished and
     * the reply's messages, queued before that, have run on the caller's looper.
     */
    private static void hold(final AsyncHttpResponseHandler handler, final RequestHandle request) {
        // A thread without a looper cannot create a Handler, so its handler is not held.
        if (Looper.myLooper() == null) {
            return;
        }
        pending.add(handler);
        // Created on the calling thread, so every check below runs on that thread's looper.
        final Handler looper = new Handler();
        looper.post(new Runnable() {
            @Override
            public void run() {
                // Checks whether the request has finished; the removal is then queued behind any
                // reply messages already waiting.
                if (request.isFinished()) {
                    looper.post(new Runnable() {
                        @Override
                        public void run() {
                            pending.remove(handler);
                        }
                    });
                } else {
                    // Re-posts this same runnable, so the check repeats every 100 ms for as long
                    // as the request runs; a request that never finishes keeps its handler held.
                    looper.postDelayed(this, 100);
                }
            }
        });
    }

    private static String toJson(Map<String, ?> params) {
        // A new Gson is made on each call; a null map serializes to the text null.
        return new Gson().toJson(params);
    }
}
