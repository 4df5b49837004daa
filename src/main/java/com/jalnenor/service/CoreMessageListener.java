/*
 * Handles incoming XMPP chat messages for CoreService. It drops error messages and screens the
 * rest by their chat-state extensions. It then extracts the sender's username, resolves the local
 * account and hands the converted message to CoreService.saveMessageAndNotify.
 */
package com.jalnenor.service;

import android.util.Log;

import com.jalnenor.bean.chat.ChatMessage;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.util.xmpp.XmppTool;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

class CoreMessageListener implements MessageListener {
    final CoreService    service;

    CoreMessageListener(CoreService coreService) {
        this.service = coreService;
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        Log.d("小伙伴消息监听message getFrom","小伙伴消息监听message getFrom==="+message.getFrom());
        Log.i("ChatListener", message.getFrom()+"-"+message.getType()+" - " +message.getBody()+" - ");
        // Error-type messages are dropped without being saved.
        if (Message.Type.error != message.getType()) {
            String msg = message.getBody();
            if (message.getExtension("composing","http://jabber.org/protocol/chatstates") != null) {
            }
            PacketExtension pe = message.getExtension("active","http://jabber.org/protocol/chatstates");
            // True when the message carries the chatstates 'active' extension.
            boolean isReceive;
            if (pe != null) {
                isReceive = true;
            } else {
                isReceive = false;
            }
            if (message.getExtension("paused","http://jabber.org/protocol/chatstates") != null) {
            }
            if (message.getExtension("inactive","http://jabber.org/protocol/chatstates") != null) {
            }
            // pe is reused for the 'gone' extension, so the earlier 'active' result now lives only
            // in isReceive.
            pe = message.getExtension("gone","http://jabber.org/protocol/chatstates");
            Log.d("小伙伴消息监听pe","小伙伴消息监听pe"+pe);
            Log.d("小伙伴消息监听isReceive","小伙伴消息监听isReceive"+isReceive);
            Log.d("小伙伴消息监听message.getFrom()","小伙伴消息监听message.getFrom()"+message.getFrom());
            // Only a message with 'gone' but without 'active' is skipped. For example, gone plus
            // active passes, gone alone is dropped, and a message with no chat state passes.
            if (pe == null || (pe != null && isReceive))
            {
                String from = XmppTool.getUsername(message.getFrom());
                // A sender whose username cannot be extracted is ignored.
                if (from != null) {
                    String mainAddress = null;
                    BaseApplication app = (BaseApplication) service.getApplication();
                    UserMessage userMessage = app.getUserMessage(service);
                    // The local account id is the stored UserMessage's phone number; when none is
                    // stored, it is the username of the user logged in on the connection.
                    if (userMessage == null) {
                        mainAddress = XmppTool.getUsername(service.connection.getUser());
                    } else {
                        mainAddress = userMessage.getUserPhoneNumber();
                    }
                    ChatMessage chatMsg = ChatMessage.toChatMessage(message);
                    service.saveMessageAndNotify(mainAddress, from, null, chatMsg);
                }
            }
        }
    }
}
