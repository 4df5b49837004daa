/*
 * Reacts to connection result codes for the chat activity. Code 0 makes sure the own account is
 * logged in to the XMPP server and then registers the chat with the contact. Codes -100 and -101
 * only show an error toast, and any other code is ignored.
 */
package com.jalnenor.ui.im;

import android.os.Handler;
import android.os.Message;

import com.jalnenor.model.UserMessage;
import com.jalnenor.util.xmpp.XmppTool;

//处理连接的几种结果
class ConnectStateHandler extends Handler{
	final ChatMainActivity chatActivity;
	
	ConnectStateHandler(ChatMainActivity chatMainActivity){
		this.chatActivity = chatMainActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			UserMessage myJuniorInfo = this.chatActivity.baseApplication.getUserMessage(this.chatActivity.getSelfActivity());
			if (myJuniorInfo != null) {
				// When not logged in, login uses the own phone number, and only status 200 leads
				// on to registerToXmpp. Either path also needs juniorInfo to be non-null before it
				// registers.
				if (!XmppTool.isLoggedIn()) {
					int code = XmppTool.login(myJuniorInfo.getUserPhoneNumber());
					if (200 == code) {// 自己账号登录成功
						if (this.chatActivity.juniorInfo != null) {
							com.jalnenor.util.ChatManager.registerToXmpp(
									this.chatActivity.getSelfActivity(), this.chatActivity.contactPhone,
									this.chatActivity.chatId, this.chatActivity.xmppKey, this.chatActivity.uploadHandler, this.chatActivity);
						}
					} else {
						chatActivity.showToast2("登录聊天服务器失败！");
					}
				} else {
					if (this.chatActivity.juniorInfo != null) {
						com.jalnenor.util.ChatManager.registerToXmpp(
								this.chatActivity.getSelfActivity(), this.chatActivity.contactPhone,
								this.chatActivity.chatId, this.chatActivity.xmppKey, this.chatActivity.uploadHandler, this.chatActivity);
					}
				}
			}
			break;
		case -100:
			chatActivity.showToast2("账号异常，请重试！");
			break;
		case -101:
			chatActivity.showToast2("聊天服务器连接失败，请重新登录动感校园！");
			break;
		default:
			break;
		}
	}
}
