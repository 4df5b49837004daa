/*
 * Android started service that listens for XMPP chat traffic and turns incoming chat messages into
 * stored rows, an unread tally and a status-bar notification. onCreate queues initialization on
 * XmppExecutorPool and registers two receivers, one for in-app connect and login commands and one
 * for connectivity changes; onDestroy unregisters both. Smack calls chatCreated for each new chat,
 * which attaches a MessageServiceListener tied to this service. handleIncomingMessage saves a
 * message through MessageDao, updates the static counters, posts a notification and broadcasts an
 * update action. A successful reconnection and the connect command both lead to
 * syncMessagesOnReconnect, while the login command leads to syncMessagesOnLogin.
 */
package com.jalnenor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.jalnenor.R;
import com.jalnenor.bean.message.NewMessage;
import com.jalnenor.listener.ChatPacketListener;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.im.util.MessageDao;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.mine.MineMessage;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.xmpp.XmppTool;

import java.util.Date;
import java.util.HashMap;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 消息服务：接收XMPP聊天消息、保存并显示通知
 */
public class MessageService extends Service implements ChatPacketListener,
		ChatManagerListener, ConnectionListener {
	/**
	 * Created in registerMessageReceiver and unregistered in onDestroy.
	 */
	private MessageReceiver messageReceiver;// 接收connect/login指令的广播接收者
	private NotificationManager notificationManager;
	private Notification notification;
	private PendingIntent contentIntent;
	private RemoteViews remoteViews;
	/**
	 * Used by both notification methods as the notification id and as the PendingIntent request
	 * code, so each new notification replaces the one already shown.
	 */
	private int notificationId = -2;

	/**
	 * 发来消息的联系人，键为联系人名称，值为该联系人消息到达时的未读消息总数
	 *
	 * @Field: unreadSenders
	 */
	public static HashMap<String, Integer> unreadSenders = new HashMap<String, Integer>();
	/**
	 * 总未读消息数
	 * @Field: unreadCount
	 */
	public static int unreadCount = 0;

	/**
	 * 是否显示新消息通知
	 */
	public static boolean notifyEnabled = true;

	static {
		// Loading the class runs its static initializer before any connection work starts; a
		// failure is only printed.
		try {
			// 预先加载ReconnectionManager类
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** app全局初始化数据 */
	BaseApplication app;
	/** 连接器 */
	ConnectivityManager connectivityManager;
	/** 连接状态 */
	NetworkInfo networkInfo;
	/**
	 * 网络状态变化的广播接收者
	 * @Field: updateReceiver
	 */
	private BroadcastReceiver updateReceiver = new MessageNetworkReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and runs only when started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = (BaseApplication) getApplication();
		// The detected network type picks the user id handed to the application for types 2, 3 and
		// 4; other values leave it unchanged.
		int networdType=AppUtil.getNetworkType2(getApplicationContext());
		
		if (networdType == 2) {
			app.setUserId("1");
		}else if (networdType == 3) {
			app.setUserId("2");
		}else if (networdType == 4) {
			app.setUserId("3");
		}
		// 在线程池中执行初始化任务
		startInitTask();
		// 注册消息广播接收者
		registerMessageReceiver();
		// 定义意图过滤器&注册网络状态变化广播接收者
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(updateReceiver, filter);
	}
	/**
	 * 注册接收connect/login指令的广播接收者
	 *
	 * @Title: registerMessageReceiver
	 */
	private void registerMessageReceiver() {
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalnenor.ui.im.serivice.messagerecevier");
		// RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within the app.
		registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	/* 在线程池中执行初始化任务 */
	private void startInitTask() {
		// Initialization runs on the shared XMPP pool instead of the main thread that calls
		// onCreate.
		XmppExecutorPool.getExecutor().execute(new StartMessageServiceTask(this));
	}

	@Override
	public void connectionClosed() {
		// Only logs the connection state. Follow-up work happens in reconnectionSuccessful.
		DebugLog.info("xmpp reconnection","connectionClosed");
		DebugLog.info("xmpp reconnection","isAuthenticated - isAuthenticated = " + XmppTool.getConnection().isAuthenticated());
		DebugLog.info("xmpp reconnection","isAuthenticated - isconnect = " + XmppTool.getConnection().isConnected());
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		DebugLog.info("xmpp reconnection","connectionClosedOnError-" + e);
	}

	@Override
	public void reconnectingIn(int seconds) {
		DebugLog.info("xmpp reconnection","reconnectingIn-" + seconds);

	}

	@Override
	public void reconnectionFailed(Exception exception) {
		DebugLog.info("xmpp reconnection","reconnectionFailed-" + exception);

	}

	@Override
	public void reconnectionSuccessful() {
		DebugLog.info("xmpp reconnection","reconnectionSucces-");
		// Listeners registered with XmppTool are notified before the reconnect task is queued.
		XmppTool.notifyListeners();
		syncMessagesOnReconnect();
	}

	/**
	 * 为新建的聊天添加消息监听器
	 *
	 * @see org.jivesoftware.smack.ChatManagerListener#chatCreated(org.jivesoftware
	 * .smack.Chat, boolean)
	 */
	@Override
	public void chatCreated(Chat chat, boolean createdLocally) {
		DebugLog.info("MessageService", "islogin = " + XmppTool.isLoggedIn());
		// Every chat, whether opened locally or by the peer, gets a new MessageServiceListener
		// tied to this service.
		chat.addMessageListener(new MessageServiceListener(this));

	}

	/**
	 * 保存收到的消息并显示通知
	 *
	 * @Title: handleIncomingMessage
	 */
	void handleIncomingMessage(Message message) {
		NewMessage newMessage = new NewMessage();
		// Sender details and content come from the message's custom properties; an absent property
		// comes back null and is stored as null.
		String friendId = (String) message.getProperty("friendId");
		String friendPhoneNumber = (String) message.getProperty("friendPhoneNumber");
		String friendName = (String) message.getProperty("friendName");
		String friendImg = (String) message.getProperty("friendImg");
		String messageContent = (String) message.getProperty("sendMessageContent");
		Date time = (Date) message.getProperty("time");
		// A missing isPic property is treated as false.
		boolean isPic = Boolean.TRUE.equals(message.getProperty("isPic"));
		
		DebugLog.info("newMessage", friendId + "|" + friendPhoneNumber + "|"
					+ friendName + "|" + friendImg + "|"
					+ messageContent + "|" + isPic);

		UserMessage userMessage = app.getUserMessage(this);
		// Without a logged-in user, the message is neither saved nor counted.
		if (userMessage != null) {
			newMessage.setMyPhoneNumber(userMessage.getUserPhoneNumber());
			newMessage.setFriendId(friendId);
			newMessage.setFriendImg(friendImg);
			newMessage.setFriendName(friendName);
			newMessage.setFriendPhoneNumber(friendPhoneNumber);
			newMessage.setMessageContent(messageContent);
			newMessage.setSend(false);
			newMessage.setPic(isPic);
			newMessage.setTime(time);			
			MessageDao.saveOrUpdateNewMessage(this, newMessage, friendPhoneNumber);
			
			com.jalnenor.bean.message.Message saveMessage = new com.jalnenor.bean.message.Message();
			// The history row is tagged with both phone numbers joined by a dash, for example
			// 100-200 for user 100 and friend 200.
			saveMessage.setMyPhoneNumberToFriendPhoneNumber(userMessage.getUserPhoneNumber() + "-" + friendPhoneNumber);
			saveMessage.setFriendId(friendId);
			saveMessage.setFriendImg(friendImg);
			saveMessage.setFriendName(friendName);
			saveMessage.setFriendPhoneNumber(friendPhoneNumber);
			saveMessage.setFriendMessageContent(messageContent);
			saveMessage.setSend(false);
			saveMessage.setPic(isPic);
			saveMessage.setTime(time);
			saveMessage.setSendState(0);
			MessageDao.saveMessage(this, saveMessage);
			
			// unreadCount counts every message, while unreadSenders keeps one entry per friend
			// name, overwritten with the running total. Example: A sends (count 1, {A=1}), then B
			// sends (count 2, {A=1, B=2}), so the size-2 branch reports 2 contacts and 2 messages.
			unreadCount += 1;
			unreadSenders.put(friendName, unreadCount);
			DebugLog.info("isNotification", notifyEnabled);
			
			// 通知消息读取
			if (unreadSenders.size() == 1 && notifyEnabled) {
				// With notifyEnabled false, no notification is posted, but the update broadcast
				// below still goes out.
				showNotification("", friendName + "发来" + unreadCount + "个消息", friendName + "发来新消息");
			} else if (unreadSenders.size() > 1 && notifyEnabled) {
				showNotification("",unreadSenders.size() + "个联系人发来" + unreadCount + "个消息", friendName + "发来新消息");
			}
			// Tells in-app screens listening for this action that stored messages changed.
			Intent intent = new Intent("com.jalnenor.ui.im.serivice.messageupdate");
			intent.putExtra("work", "update");
			sendBroadcast(intent);
			DebugLog.info("sendBroadcast", "sendBroadcast" + unreadCount);
		}
	}

	/**
	 * 登录后在线程池中执行用户消息任务
	 *
	 * @Title: syncMessagesOnLogin
	 */
	private void syncMessagesOnLogin() {
		BaseApplication baseApplication = (BaseApplication) getApplication();
		UserMessage userMessage = baseApplication.getUserMessage(this);
		// The user is read on the calling thread and passed as is to SendUserMessageTask, which
		// runs on the XMPP pool.
		XmppExecutorPool.getExecutor().execute(new SendUserMessageTask(this, userMessage));
	}

	/**
	 * 在线程池中执行重连任务
	 *
	 * @Title: syncMessagesOnReconnect
	 */
	final void syncMessagesOnReconnect() {
		// Reached from reconnectionSuccessful and from the connect command; the work itself runs
		// on the XMPP pool.
		XmppExecutorPool.getExecutor().execute(new ReconnectXmppTask(this));
	}

	/**
	 * 显示新消息通知，点击后打开消息界面
	 *
	 * @param tag
	 * @param text
	 */
	private void showNotification(String tag, String text, String tickerText) {
		// Each call builds a fresh Notification with the message_notification layout. Tapping it
		// opens MineMessage with the extra message set to true.
		String ns = Context.NOTIFICATION_SERVICE;
		notificationManager = (NotificationManager) getSystemService(ns);
		notification = new Notification(R.drawable.app_icon, tickerText,System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		remoteViews = new RemoteViews(getPackageName(),R.layout.message_notification);
		remoteViews.setTextViewText(R.id.n_text, text);
		notification.contentView = remoteViews;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("message", true);
		intent.setClass(this, MineMessage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
		// request code, and FLAG_IMMUTABLE stops the receiving side from altering the intent.
		contentIntent = PendingIntent.getActivity(this, notificationId, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = contentIntent;
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * 显示通知，点击后打开主界面
	 *
	 * @param tag
	 * @param text
	 */
	final void showMainNotification(String tag, String text, String tickerText) {
		// Uses the same layout as showNotification but opens MainTabActivity, and it also marks
		// the application as logged in.
		String ns = Context.NOTIFICATION_SERVICE;
		notificationManager = (NotificationManager) getSystemService(ns);
		notification = new Notification(R.drawable.app_icon, tickerText,System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		remoteViews = new RemoteViews(getPackageName(),R.layout.message_notification);
		remoteViews.setTextViewText(R.id.n_text, text);
		notification.contentView = remoteViews;
		((BaseApplication) getApplicationContext()).setLoggedIn(true);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// 点击图标消息内容后执行的事件
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setClass(this, MainTabActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		contentIntent = PendingIntent.getActivity(this, notificationId, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = contentIntent;
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * Dispatches on the work extra: connect queues the reconnect task and login queues the login
	 * task. Blank or other values are ignored.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String work = intent.getStringExtra("work");
			DebugLog.info("MessageReceiver", "work = " + work);
			if (!CommonUtils.isBlank(work)) {
				if (work.equals("connect")){
					syncMessagesOnReconnect();
				}
				if (work.equals("login")) {
					syncMessagesOnLogin();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Removes both receivers registered in onCreate.
		unregisterReceiver(messageReceiver);
		// 注销网络状态变化广播接收者
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public void onPacket(Packet packet) {
		// Answers server ping IQs with a result IQ; every non-null packet is logged.
		if(packet != null){
			DebugLog.error("shz", "packet.xml = " + packet.toXML());
			if (packet instanceof IQ) {
				IQ iq = (IQ) packet;
				String xml = iq.getChildElementXML();
				// 回应服务器的ping请求
				if(xml != null && xml.contains("urn:xmpp:ping")){
					// createResultIQ builds a reply addressed back to the sender that carries the
					// request's packet id.
					IQ ack = IQ.createResultIQ(iq);
					// Without a connection, the ping goes unanswered.
					if(XmppTool.getConnection() != null){
						XmppTool.getConnection().sendPacket(ack);
					}
				}
			}
		}

	}

}
