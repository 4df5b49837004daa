package com.jalnenor.chat;

import com.jalnenor.AppDriver;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The other side of a chat: a second account on the chat server stand-in, signed in with its own Smack
 * connection (the app's accounts use the phone number as name and password).
 */
final class Friend {

    final String phone;
    final XMPPConnection connection;
    final List<Message> received = new CopyOnWriteArrayList<>();

    private Friend(String phone) throws XMPPException {
        this.phone = phone;
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1",
                Integer.getInteger("jalnenor.xmpp.port"), "mzone.im");
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        connection = new XMPPConnection(config);
        connection.connect();
        connection.getAccountManager().createAccount(phone, phone);
        connection.login(phone, phone, "test");
        connection.getChatManager().addChatListener((chat, local) -> chat.addMessageListener((c, m) -> {
            if (m.getType() == Message.Type.chat) {
                received.add(m);
            }
        }));
    }

    static Friend online(String phone) {
        try {
            return new Friend(phone);
        } catch (XMPPException e) {
            throw new AssertionError(e);
        }
    }

    /** The next message from the app (waits for it). */
    Message next() {
        int seen = taken;
        AppDriver.until(() -> received.size() > seen);
        return received.get(taken++);
    }

    private int taken;

    /** A message in the friend chat's form (MessageActivity / SendUtils): no body, the fields as properties. */
    void sendFriendMessage(String to, String id, String name, String content, boolean pic) {
        Message m = new Message();
        m.setProperty("friendId", id);
        m.setProperty("friendPhoneNumber", phone);
        m.setProperty("friendName", name);
        m.setProperty("friendImg", "");
        m.setProperty("sendMessageContent", content);
        m.setProperty("isPic", pic);
        m.setProperty("time", new Date());
        send(to, m);
    }

    /** A message in the contact chat's form (ChatMainActivity / XmppTool.sendChatMessage): the text as body. */
    void sendContactMessage(String to, String name, String text) {
        Message m = new Message();
        m.setBody(text);
        m.setProperty("media", 0);
        m.setProperty("shareType", -1);
        m.setProperty("juniorName", name);
        send(to, m);
    }

    private void send(String to, Message m) {
        try {
            Chat chat = connection.getChatManager().createChat(to + "@mzone.im", null);
            chat.sendMessage(m);
        } catch (XMPPException e) {
            throw new AssertionError(e);
        }
    }

    void close() {
        connection.disconnect();
    }
}
