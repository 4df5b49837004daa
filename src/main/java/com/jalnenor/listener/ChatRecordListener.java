package com.jalnenor.listener;

import com.jalnenor.dao.ChatRecord;

/**
 * 重发一条聊天记录的结果（util.ChatManager.sendChatRecord）。
 */
public interface ChatRecordListener {

	/** 记录已发出并保存 */
	void onRecordAdded(ChatRecord record);

	/**
	 * 记录未发出
	 * 
	 * @param code
	 *            XmppTool.sendChatMessage 的结果码，异常时为 304（XMPP）或 305（其他）
	 */
	void onRecordUpdated(int code, ChatRecord record);
}
