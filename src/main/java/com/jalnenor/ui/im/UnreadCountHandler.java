/*
 * Handles two codes for the chat activity. Code 200 sums unread counts over the current user's
 * chat info beans, skipping null entries. Code 0 logs in with the own phone if needed and
 * registers the chat on status 200. When already logged in, code 0 instead opens the chat with the
 * contact, shows a success toast and posts 0 to the connect handler.
 */
package com.jalnenor.ui.im;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalnenor.bean.chat.ChatInfoBean;
import com.jalnenor.service.ChatManager;
import com.jalnenor.util.xmpp.XmppTool;

import java.util.List;

class UnreadCountHandler extends Handler{
	final ChatMainActivity chatActivity;
	
	UnreadCountHandler(ChatMainActivity chatMainActivity){
		this.chatActivity = chatMainActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			List<ChatInfoBean> beans = ChatManager.getInstance(chatActivity)
					.getChatInfoBeans(chatActivity.currentUser);
			int count = 0;
			if (beans != null && beans.size() > 0) {
				for (ChatInfoBean chatInfoBean : beans) {
					if (chatInfoBean != null) {
						count = count + chatInfoBean.getNotReads();
					}
				}
			}
			break;
		case 0:
			Log.i("CoreService", "createXmppAcountSuccess");
			// A failed login in this branch shows no message and posts nothing.
			if (!XmppTool.isLoggedIn()) {
				int code = XmppTool.login(chatActivity.userPhone);
				if (200 == code) {// 自己账号登录成功
					if (chatActivity.juniorInfo != null) {
						com.jalnenor.util.ChatManager.registerToXmpp(
								chatActivity.getSelfActivity(), chatActivity.contactPhone,
								chatActivity.chatId, chatActivity.xmppKey, chatActivity.uploadHandler, chatActivity);
					}
				}
			} else {
				chatActivity.xmppChat = XmppTool.getOrCreateChat(chatActivity.contactPhone, null);
				chatActivity.showToast2("与小伙伴建立连接成功!");
				chatActivity.connectHandler.sendEmptyMessage(0);
			}
			break;

		default:
			break;
		}
	}
}
