/*
 * Callback contract: success receives a code and a body, both as strings, and fail receives
 * nothing about the error.
 */
package com.jalnenor.callback;

/**
 * 请求结果回调：先给状态码，再给数据。
 */
public interface ResultCallback {

    void success(String code, String content);

    void fail();
}
