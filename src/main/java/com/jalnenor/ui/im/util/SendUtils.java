package com.jalnenor.ui.im.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalnenor.bean.message.NewMessage;
import com.jalnenor.bean.message.SendMessage;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.im.callback.SendCallback;
import com.jalnenor.util.xmpp.XmppTool;

import java.util.Date;
import java.util.HashMap;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

public class SendUtils {
	/**
	 * Shared by all callers; getOrCreateChat reads and writes it only while synchronized on the
	 * map itself.
	 */
	public static HashMap<String, Chat> chatCache = new HashMap<String, Chat>();

	public static Chat getOrCreateChat(String friendPhoneNumber,
			MessageListener messageListener) {
		Chat chat;
		synchronized (chatCache) {
			chat = chatCache.get(friendPhoneNumber);
		}
		// The second lookup under the lock stops two threads that both missed from each creating a
		// chat for the same number.
		if (chat == null) {
			synchronized (chatCache) {
				chat = chatCache.get(friendPhoneNumber);
				if (chat == null) {
					chat = XmppTool.getConnection().getChatManager()
							.createChat(friendPhoneNumber + "@mzone.im",
									messageListener);
					// A null chat is not cached, so the next call tries to create it again.
					if (chat != null) {
						chatCache.put(friendPhoneNumber, chat);
					}
				} else if (messageListener != null && chat.getListeners() != null
						&& !chat.getListeners().contains(messageListener)) {
					chat.addMessageListener(messageListener);
				}
			}
		} else {
			// 如果已经在缓存中存在,也需要判断是否增加监听器
			if (messageListener != null && chat.getListeners() != null
					&& !chat.getListeners().contains(messageListener))
				chat.addMessageListener(messageListener);
		}
		return chat;
	}

	/**
	 * 
	 * <pre>
	 * 说明：发送消息
	 * </pre>
	 * 
	 * @param context
	 * @param chat
	 * @param newMessage
	 */
	public static int sendChatMessage(Context context, Chat chat,
			NewMessage newMessage, SendMessage sendMessage,
			boolean isSuperUser, SendCallback sendCallback) {
		// This Intent is broadcast only when the connection is down or not authenticated, with the
		// extra "work" set to "connect" or "login".
		Intent work = new Intent("com.jalnenor.ui.im.serivice.messagerecevier");
		DebugLog.info("SendUtils", "isConnected = "
				+ XmppTool.getConnection().isConnected());
		DebugLog.info("SendUtils", "isAuthenticated = "
				+ XmppTool.getConnection().isAuthenticated());
		sendCallback.onStart(isSuperUser);
		// 存入数据库
		if (!isSuperUser) {
			MessageDao.saveOrUpdateNewMessage(context, newMessage,
					newMessage.getFriendPhoneNumber());
		}
		sendCallback.onSaved(isSuperUser);

		if (chat != null && sendMessage != null) {
			// 判断链接状态
			if (!XmppTool.getConnection().isConnected()) {
				Toast.makeText(context, "正在连接中", Toast.LENGTH_SHORT).show();
				work.putExtra("work", "connect");
				context.sendBroadcast(work);
				sendCallback.onError(isSuperUser);
				// Returns XmppTool.connectState instead of a fixed code; onComplete is not called
				// on this early return or the login one below.
				return XmppTool.connectState;
			} else if (!XmppTool.getConnection().isAuthenticated()) {
				Toast.makeText(context, "正在登录中", Toast.LENGTH_SHORT).show();
				work.putExtra("work", "login");
				context.sendBroadcast(work);
				sendCallback.onError(isSuperUser);
				return 301;
			}
			Chat mChat = null;
			// A new Chat is opened to the participant of the passed chat, with no listener; the
			// passed chat supplies only the address.
			mChat = XmppTool.getConnection().getChatManager()
					.createChat(chat.getParticipant(), null);
			DebugLog.info("SendUtils", "isLogin = " + XmppTool.isLoggedIn());
			
			Message message = new Message();
			String property = "friendId";
			// Null fields become empty strings and a null time becomes now, so every property
			// below is set.
			String friendId = sendMessage.getFriendId() == null ? "" : sendMessage.getFriendId();
			String friendPhoneNumber = sendMessage.getFriendPhoneNumber() == null ? "" : sendMessage.getFriendPhoneNumber();
			String friendName = sendMessage.getFriendName() == null ? "" : sendMessage.getFriendName();
			String friendImg = sendMessage.getFriendImg() == null ? "" : sendMessage.getFriendImg();
			String sendMessageContent = sendMessage.getSendMessageContent() == null ? "" : sendMessage.getSendMessageContent();
			Date time = sendMessage.getTime() == null ? new Date() : sendMessage.getTime();
			boolean isPic = sendMessage.isPic() == false ? false : sendMessage.isPic();
			DebugLog.info("SendUtils", friendId+"|"+friendPhoneNumber+"|"+friendName+"|"+friendImg+"|"+sendMessageContent+"|"+isPic);
			// The payload travels only in packet properties; the message body is never set, so
			// receivers must read these keys.
			message.setProperty(property, friendId);
			message.setProperty("friendPhoneNumber", friendPhoneNumber);
			message.setProperty("friendName", friendName);
			message.setProperty("friendImg", friendImg);
			message.setProperty("sendMessageContent", sendMessageContent);
			message.setProperty("isPic", isPic);
			message.setProperty("time",time);
			try {
				mChat.sendMessage(message);
				sendCallback.onSent(isSuperUser);
				DebugLog.info("SendUtils", "success");
				// 300 signals success; onComplete is skipped on this path.
				return 300;
			} catch (XMPPException e) {
				e.printStackTrace();
				// After a failed send, control falls through to onComplete and returns 301.
				sendCallback.onError(isSuperUser);
				DebugLog.info("SendUtils", "fail");
			}
		}
		sendCallback.onComplete(isSuperUser);
		return 301;
	}
}
