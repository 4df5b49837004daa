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
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.jalnenor.R;
import com.jalnenor.bean.chat.ChatInfoBean;
import com.jalnenor.bean.chat.ChatMessage;
import com.jalnenor.listener.ChatPacketListener;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.mine.MineMessage;
import com.jalnenor.util.xmpp.XmppTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.pubsub.ItemPublishEvent;
import org.jivesoftware.smackx.pubsub.listener.ItemEventListener;

/**
 * 核心后台服务
 *
 */
public class CoreService extends Service implements ChatPacketListener,
        ChatManagerListener, ConnectionListener, ItemEventListener {

    /**
     * 通知ID
     */
    private int notificationId = -1;

    /**
     * 存储聊天消息
     */
    private static ChatManager chatStore;

    public static Integer lock = new Integer(0);//同步锁

    private NotificationManager notificationManager;

    private Notification notification;

    private RemoteViews remoteViews;
    /**
     * Notification的延迟意图
     */
    @SuppressWarnings("unused")
    private PendingIntent pendingIntent;
    XMPPConnection connection;

    static {
        try {
            Class.forName("org.jivesoftware.smack.ReconnectionManager");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        chatStore = ChatManager.getInstance(this);
        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        BaseApplication baseApplication = (BaseApplication) this.getApplication();
        UserMessage userMessage = baseApplication.getUserMessage(this);
        new ConnectXmppThread(this, userMessage).start();

    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        Log.d("小伙伴消息监听chatCreated", "小伙伴消息监听chatCreated");
        Log.d("小伙伴消息监听chat", "小伙伴消息监听chat" + chat);
        chat.addMessageListener(new CoreMessageListener(this));
    }

    /**
     * 将消息保存到数据库并通知客户端 <br>
     */
    final void saveMessageAndNotify(String from, String fromPhone, String topic, ChatMessage message) {
        Log.d("saveMessageToDbAndNotification", "saveMessageToDbAndNotification");
        if (message != null) {
            ChatInfoBean chatInfoBean = chatStore.saveSentMessage(from, fromPhone, message, 0);
            if (chatInfoBean != null) {
                if (chatInfoBean.getNotReads() == 0) {
                }
            }
            UserMessage userMessage = ((BaseApplication) getApplication()).getUserMessage(this);
            List<ChatInfoBean> chatInfoBeans = chatStore.getChatInfoBeans(userMessage);
            int unReadsAll = 0;
            Map<String, Integer> contects = new HashMap<String, Integer>();
            String name = null;
            DebugLog.info("contects", contects + "--1");
            if (chatInfoBeans != null && chatInfoBeans.size() > 0) {
                for (ChatInfoBean chatInfo : chatInfoBeans) {
                    if (chatInfo != null) {
                        String cid = chatInfo.getCid();
                        Log.d("小伙伴发来的消息id", "小伙伴发来的消息id====" + cid);
                        if (!TextUtils.isEmpty(cid)) {
                            if (cid.equals(fromPhone)) {
                                name = chatInfo.getName();
                            }
                            Integer unReads = chatInfo.getNotReads();
                            if (unReads != null && unReads > 0) {
                                unReadsAll += unReads;
                                contects.put(cid, unReads);
                            }
                        }
                    }
                }
            }
            if (name == null) {
                if (message.getJuniorName() == null) {
                    name = fromPhone;
                } else {
                    name = message.getJuniorName();
                }
            }
            if (topic == null) {
                topic = name;
            }

            String roll = topic + "发来1条消息";
            String content = message.getContent();
            DebugLog.info("contects", contects + "--" + "2");
            if (contects.size() == 1 && contects.containsKey(fromPhone) && unReadsAll >= 1) {
                showNotification(topic, topic + "发来" + unReadsAll + "条消息", roll);
            } else if (contects.size() > 1 && contects.containsKey(fromPhone) && unReadsAll >= 1) {
                String title = getResources().getString(R.string.app_name);
                showNotification(title, contects.size() + "个联系人发来" + unReadsAll + "条消息", roll);
            }
            DebugLog.info("rollMsg", unReadsAll);
            contects.clear();
        }
    }

    /**
     * 显示一个Notification
     *
     * @param title  通知的标题内容
     * @param detail 通知的详细内容
     * @param rool   通知消息
     */
    public void showNotification(String title, String detail, String rool) {
        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification(R.drawable.app_icon, rool,
                System.currentTimeMillis());
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        remoteViews = new RemoteViews(getPackageName(),
                R.layout.message_notification);
        remoteViews.setTextViewText(R.id.n_text, detail);
        notification.contentView = remoteViews;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // 点击跳转的intent
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("message", true);
        intent.setClass(CoreService.this, MineMessage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingIntent = PendingIntent.getActivity(CoreService.this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.contentIntent = pendingIntent;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * XMPP连接监听 方法
     */
    @Override
    public void connectionClosed() {
        Log.i("xmpp reconnection", "connectionClosed");

    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.i("xmpp reconnection", "connectionClosedOnError-" + e);
    }

    @Override
    public void reconnectingIn(int seconds) {
        Log.i("xmpp reconnection", "reconnectingIn-" + seconds);
    }

    @Override
    public void reconnectionFailed(Exception e) {
        Log.i("xmpp reconnection", "reconnectionFailed-" + e);
    }


    @Override
    public void reconnectionSuccessful() {
        Log.i("xmpp reconnection", "reconnectionSucces-");
        XmppTool.notifyListeners();
        reconnectXmpp();
    }


    /**
     * @category 订阅用户动态发布监听
     */
    @Override
    public void handlePublishedItems(ItemPublishEvent event) {
        Log.i("handlePublishedItems", "come in");
        if (event != null) {
            List<?> items = event.getItems();
            if (items != null && items.size() <= 0) {

            }
        }
    }

    @Override
    public void onPacket(Packet packet) {
        if (packet == null) {
            return;
        }
        Log.d("Presence", "PresenceService------" + packet.toXML());
        if (packet instanceof Presence) {
            Log.d("Presence", "packet.xml----" + packet.toXML());
            Presence presence = (Presence) packet;
            String from = presence.getFrom(); // 发送方
            String to = presence.getTo(); // 接收方
            if (presence.getType().equals(Presence.Type.subscribe)) {
            } else if (presence.getType().equals(Presence.Type.subscribed)) {
            } else if (presence.getType().equals(Presence.Type.unsubscribe)) {
            } else if (presence.getType().equals(Presence.Type.unsubscribed)) {
            } else if (presence.getType().equals(Presence.Type.unavailable)) {
            }
        }
    }

    /**
     * 系统关闭或清理时要释放资源
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(networkReceiver);
        XmppTool.reset();

        super.onDestroy();
    }

    public volatile String networkType = "";

    final synchronized String getNetworkType() {
        synchronized (lock) {
            ConnectivityManager connectMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取GPRS状态，无移动网络的设备上为 null
            NetworkInfo mobileInfo = connectMgr.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State gprs = mobileInfo == null ? null : mobileInfo.getState();
            // 获取WIFI状态
            NetworkInfo wifiInfo = connectMgr.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
            if (wifi == NetworkInfo.State.CONNECTED) {
                if (networkType.equals("") || networkType.equals("mobile")) {
                    DebugLog.info("netWork", "wifi");
                    reconnectXmpp();
                }
                networkType = "wifi";
                return "wifi";
            }
            if (gprs == NetworkInfo.State.CONNECTED) {
                if (networkType.equals("") || networkType.equals("wifi")) {
                    DebugLog.info("netWork", "mobile");
                    reconnectXmpp();
                }
                networkType = "mobile";
                return "mobile";
            }
            networkType = "";
            return "";
        }
    }

    private void reconnectXmpp() {
        BaseApplication baseApplication = (BaseApplication) this.getApplication();
        UserMessage userMessage1 = baseApplication.getUserMessage(this);
        final UserMessage userMessage = baseApplication.getUserMessage(this);
        if (null != userMessage) {
            final String userPhoneNumber = userMessage.getUserPhoneNumber();
            DebugLog.info("XmppTool", XmppTool.isConnected());
            if (XmppTool.isConnected()) {
                XmppTool.getConnection();
                XmppTool.addConnectionListener(this);
                XmppTool.addChatListener2(this);
                XmppTool.notifyListeners();
                // Registering and logging in go over the network, so they run off the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        if (!"1".equals(userMessage.getIsregtalk())) {
                            DebugLog.info("XmppTool", XmppTool.register(userMessage.getUserPhoneNumber()));
                        }
                        DebugLog.info("XmppTool", XmppTool.login(userPhoneNumber));
                    }
                }.start();
            }
        }
    }

    // 网络状态变化广播接收器
    private BroadcastReceiver networkReceiver = new CoreNetworkReceiver(this);

}
