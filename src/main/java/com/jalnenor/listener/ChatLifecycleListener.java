package com.jalnenor.listener;

/**
 * 聊天服务器连接状态监听：XmppTool.notifyListeners() 在连接打开或重连后调用。
 */
public interface ChatLifecycleListener {

	/** 已连上聊天服务器 */
	void onChatStart();

	/** 未能连上聊天服务器 */
	void onChatStop();
}
