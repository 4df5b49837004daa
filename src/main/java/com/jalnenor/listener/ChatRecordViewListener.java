package com.jalnenor.listener;

import android.app.Activity;

import com.jalnenor.bean.chat.ChatInfoBean;
import com.jalnenor.dao.ChatRecord;

/**
 * 聊天记录存储（service.ChatManager）的更新通知；有宿主界面时在其UI线程上回调。
 */
public interface ChatRecordViewListener {

	/** 宿主界面，无界面时返回null */
	Activity getHostActivity();

	/** 会话信息有变化（可能为null） */
	void onChatInfo(ChatInfoBean chatInfo);

	/** 会话的最新一条记录（可能为null） */
	void onRecordSelected(ChatRecord record);
}
