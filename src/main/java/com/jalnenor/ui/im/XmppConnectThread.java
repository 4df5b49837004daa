/*
 * Runs chat setup off the main thread. It puts the service singletons into the activity, registers
 * the activity as their listener, and posts 0x111 to the chat handler so the views are built.
 * Then, if XMPP is connected, it registers and logs in the own phone number and logs both results.
 */
package com.jalnenor.ui.im;

import android.os.Message;

import com.jalnenor.log.DebugLog;
import com.jalnenor.service.ChatManager;
import com.jalnenor.service.JuniorInfoManager;
import com.jalnenor.util.xmpp.XmppTool;

//初始化聊天服务并检查XMPP连接的线程
class XmppConnectThread extends Thread{
	final ChatMainActivity chatActivity;
	
	XmppConnectThread(ChatMainActivity chatActivity){
		this.chatActivity = chatActivity;
	}
	
	@Override
	public void run() {
		this.chatActivity.messageService = JuniorInfoManager.getInstance(this.chatActivity);
		this.chatActivity.messageService.addListener(this.chatActivity);
		this.chatActivity.chatRecordService = ChatManager.getInstance(this.chatActivity);
		this.chatActivity.chatRecordService.addListener(this.chatActivity);
		this.chatActivity.messageSender = com.jalnenor.util.ChatManager.getInstance(this.chatActivity);
		
		// The services are assigned before 0x111 is posted, so view setup on the main thread finds
		// them already set.
		Message msg = new Message();
		msg.what=0x111;
		this.chatActivity.chatHandler.sendMessage(msg);
		
		DebugLog.info("XmppTool", XmppTool.isConnected()+"--isConnected");
		if(XmppTool.isConnected()){
			DebugLog.info("XmppTool", XmppTool.isLoggedIn()+"--isLogin");
			if("1".equals(this.chatActivity.currentUser.getIsregtalk())){
				
			}
			DebugLog.info("XmppTool", XmppTool.register(this.chatActivity.userPhone));//注册
			DebugLog.info("XmppTool", XmppTool.login(this.chatActivity.userPhone));//登录
		}
	}
}
