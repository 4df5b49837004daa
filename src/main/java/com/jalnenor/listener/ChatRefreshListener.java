/*
 * Single-method callback for an account already registered on the server.
 */
package com.jalnenor.listener;

/**
 * 聊天账号已在服务器注册过（不必再注册）时的回调。
 */
public interface ChatRefreshListener {

	void refresh();
}
