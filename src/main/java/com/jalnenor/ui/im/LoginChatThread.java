/*
 * Logs in to the XMPP server with the own phone number off the main thread; the login result is
 * discarded.
 */
package com.jalnenor.ui.im;

import com.jalnenor.util.xmpp.XmppTool;

//登录聊天服务器线程
class LoginChatThread extends Thread{
	final CreateAccountHandler handler;
	
	LoginChatThread(CreateAccountHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void run() {
		XmppTool.login(this.handler.chatActivity.userPhone);
	}
	
}
