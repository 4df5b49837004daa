package com.jalnenor.listener;

import com.jalnenor.bean.chat.ChatInfoBean;
import com.jalnenor.bean.chat.ChatMessage;

import org.jivesoftware.smack.Chat;

/**
 * 发送一条新聊天信息的各个阶段（util.ChatManager.sendText/sendMedia），按调用顺序：
 * onMessage、onInfoSent、onInfoFailed 或 onInfoItem、onInfoRead、onInfoDeleted。
 */
public interface ChatEventListener {

	/** 开始发送 */
	void onMessage(String from, String to, Chat chat, ChatMessage message);

	/** 记录已存入本地（发送中） */
	void onInfoSent(ChatInfoBean bean);

	/** 服务器已收下信息（XmppTool.sendChatMessage 返回300） */
	void onInfoFailed(ChatInfoBean bean);

	/** 信息未发出，code 为结果码（异常时304/305），记录的发送状态已置为失败 */
	void onInfoItem(int code, ChatInfoBean bean);

	/** 发送过程结束，记录尚未按结果更新 */
	void onInfoRead(ChatInfoBean bean);

	/** 记录已按发送结果保存 */
	void onInfoDeleted(ChatInfoBean bean);
}
