package com.jalnenor.callback;

/**
 * 与 ResultCallback 相同的请求回调。
 */
public interface RequestCallback extends ResultCallback {
}
