package com.jalnenor.util.xmpp;

import com.jalnenor.bean.chat.ChatMessage;
import com.jalnenor.listener.ChatPacketListener;
import com.jalnenor.model.UserMessage;
import com.jalnenor.service.JuniorInfoManager;

import java.util.HashMap;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 聊天服务器（XMPP）连接工具。
 * <p>
 * 服务器地址取系统属性 jalnenor.xmpp.host / jalnenor.xmpp.port（默认为域名 mzone.im 的 5222 端口），
 * 聊天域为 mzone.im，账号（JID 的用户名）为手机号，密码也取手机号。
 * <p>
 * 结果码：login/register 成功为200（register 时账号已存在为409），未连上服务器为301，
 * 登录失败为401，其他注册失败为500；sendChatMessage 发出为300，未连上301，未登录302，没有会话303。
 */
public class XmppTool {

    private static final String DOMAIN = "mzone.im";
    private static final String RESOURCE = "android";

    /** 当前登录聊天服务器所用的用户名（手机号）。 */
    public static String username = "";

    /** 最近一次打开连接的结果：300 已连上，301 未连上。 */
    public static int connectState = 301;

    private static XMPPConnection connection;
    /** 与手机号对应的会话（属于当前连接） */
    private static final HashMap<String, Chat> chats = new HashMap<String, Chat>();
    /** 已加到连接上的数据包监听 */
    private static final HashMap<ChatPacketListener, PacketListener> packetListeners = new HashMap<ChatPacketListener, PacketListener>();

    /**
     * 连接聊天服务器；已连上时不做任何事。失败只记录在 connectState 中。
     * 会访问网络，只在后台线程（服务的任务、聊天界面的线程）中调用。
     */
    public static synchronized void openConnection() {
        getConnection();
        if (!connection.isConnected()) {
            try {
                connection.connect();
            } catch (XMPPException e) {
                e.printStackTrace();
            }
        }
        connectState = connection.isConnected() ? 300 : 301;
    }

    /**
     * 当前连接；还没有时新建一个，但不连接（不访问网络，界面线程也可调用）：由 openConnection 连上。
     */
    public static synchronized XMPPConnection getConnection() {
        if (connection == null) {
            String host = System.getProperty("jalnenor.xmpp.host", DOMAIN);
            int port = Integer.getInteger("jalnenor.xmpp.port", 5222);
            ConnectionConfiguration config = new ConnectionConfiguration(host, port, DOMAIN);
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            config.setReconnectionAllowed(true);
            config.setSendPresence(true);
            connection = new XMPPConnection(config);
        }
        return connection;
    }

    public static synchronized boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    public static synchronized boolean isLoggedIn() {
        return isConnected() && connection.isAuthenticated();
    }

    /**
     * 在聊天服务器上注册手机号对应的账号（带内注册）。
     */
    public static synchronized int register(String phone) {
        if (phone == null) {
            return 500;
        }
        if (!isConnected()) {
            return 301;
        }
        if (connection.isAuthenticated() && phone.equals(getUsername(connection.getUser()))) {
            return 200;
        }
        try {
            connection.getAccountManager().createAccount(phone, phone);
            return 200;
        } catch (XMPPException e) {
            if (e.getXMPPError() != null && (e.getXMPPError().getCode() == 409
                    || "conflict".equals(e.getXMPPError().getCondition()))) {
                return 409;
            }
            e.printStackTrace();
            return 500;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 500;
        }
    }

    /**
     * 以手机号登录聊天服务器；已以该账号登录时直接返回200，已以其他账号登录时先断开重连。
     */
    public static synchronized int login(String phone) {
        if (phone == null) {
            return 401;
        }
        if (!isConnected()) {
            openConnection();
            if (!isConnected()) {
                return 301;
            }
        }
        if (connection.isAuthenticated()) {
            if (phone.equals(getUsername(connection.getUser()))) {
                username = phone;
                return 200;
            }
            reset();
            openConnection();
            if (!isConnected()) {
                return 301;
            }
        }
        try {
            connection.login(phone, phone, RESOURCE);
            username = phone;
            return 200;
        } catch (XMPPException e) {
            e.printStackTrace();
            return 401;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 401;
        }
    }

    public static synchronized void addConnectionListener(ConnectionListener listener) {
        getConnection().addConnectionListener(listener);
    }

    /**
     * 登记新会话的监听；已经建立的会话（如服务连上之前聊天界面先建的）也交给它一次，否则发来的消息
     * 会落到这些没有监听的会话里。
     */
    public static synchronized void addChatListener2(ChatManagerListener listener) {
        if (!getConnection().getChatManager().getChatListeners().contains(listener)) {
            getConnection().getChatManager().addChatListener(listener);
            synchronized (chats) {
                for (Chat chat : chats.values()) {
                    listener.chatCreated(chat, true);
                }
            }
        }
    }

    /**
     * 连接收到的每个数据包都交给 listener。
     */
    public static synchronized void addPacketListener(final ChatPacketListener listener) {
        PacketListener packetListener = packetListeners.get(listener);
        if (packetListener == null) {
            packetListener = new PacketListener() {
                @Override
                public void processPacket(Packet packet) {
                    listener.onPacket(packet);
                }
            };
            packetListeners.put(listener, packetListener);
        }
        getConnection().addPacketListener(packetListener, null);
    }

    /**
     * 把连接状态通知给登记的聊天界面（JuniorInfoManager.addListener）。
     */
    public static void notifyListeners() {
        JuniorInfoManager.notifyListeners(isConnected());
    }

    /**
     * 断开并丢弃当前连接，下次使用时重新连接。
     */
    public static synchronized void reset() {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            connection = null;
        }
        synchronized (chats) {
            chats.clear();
        }
        packetListeners.clear();
        connectState = 301;
    }

    /**
     * 与手机号 phone 的会话，没有时新建；listener 不为null时加到会话上。
     */
    public static Chat getOrCreateChat(String phone, MessageListener listener) {
        XMPPConnection con = getConnection();
        synchronized (chats) {
            Chat chat = chats.get(phone);
            if (chat == null) {
                chat = con.getChatManager().createChat(phone + "@" + DOMAIN, listener);
                chats.put(phone, chat);
            } else if (listener != null && !chat.getListeners().contains(listener)) {
                chat.addMessageListener(listener);
            }
            return chat;
        }
    }

    /**
     * 发送一条聊天信息：正文为文字内容，其余字段作为消息属性；juniorName/juniorHeadImgUrl
     * 带发送者（user）的昵称和头像，接收方据此显示是谁发来的。
     */
    public static int sendChatMessage(Chat chat, ChatMessage chatMessage, UserMessage user) throws XMPPException {
        if (chat == null || chatMessage == null) {
            return 303;
        }
        if (!isConnected()) {
            return 301;
        }
        if (!isLoggedIn()) {
            return 302;
        }
        Message message = new Message();
        message.setBody(chatMessage.getContent());
        message.setProperty("media", chatMessage.getMedia());
        if (chatMessage.getMediaPath() != null) {
            message.setProperty("mediaPath", chatMessage.getMediaPath());
        }
        if (chatMessage.getShareLink() != null) {
            message.setProperty("shareLink", chatMessage.getShareLink());
        }
        message.setProperty("shareType", chatMessage.getShareType());
        if (user != null && user.getUserNick() != null) {
            message.setProperty("juniorName", user.getUserNick());
        }
        if (user != null && user.getUserImageUrl() != null) {
            message.setProperty("juniorHeadImgUrl", user.getUserImageUrl());
        }
        chat.sendMessage(message);
        return 300;
    }

    /**
     * JID 中的用户名（手机号），如 "13800000000@mzone.im/android" 得 "13800000000"；取不到时为null。
     */
    public static String getUsername(String jid) {
        if (jid == null) {
            return null;
        }
        String name = StringUtils.parseName(jid);
        return name == null || name.length() == 0 ? null : name;
    }
}
