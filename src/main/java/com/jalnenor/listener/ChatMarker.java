package com.jalnenor.listener;

/**
 * 聊天界面的标记：向 JuniorInfoManager 登记的聊天界面，聊天服务器连接状态变化时由
 * XmppTool.notifyListeners() 通知。
 */
public interface ChatMarker extends ChatLifecycleListener {
}
