/*
 * Listens to chat messages for MessageService. It shows a notification for chat-type messages,
 * then passes every message of any type to MessageService.handleIncomingMessage.
 */
package com.jalnenor.service;

import com.jalnenor.log.DebugLog;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

class MessageServiceListener implements MessageListener {
    final MessageService    service;

    MessageServiceListener(MessageService messageService) {
        this.service = messageService;
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        DebugLog.info("MessageService", "chatCreated - message.toxml = " + message.toXML());
        DebugLog.info("shz", message.getFrom() + "-" + message.getType() + " - " + message.getBody());
        DebugLog.info("chat", message.getType());

        // A chat-type body is parsed as JSON, and its 'content' field becomes the notification
        // text.
        if (message.getType().toString().equals("chat")) {
            DebugLog.info("chat", "发来");
            JSONObject js = null;

            try {

                js = new JSONObject(message.getBody());
                String content = js.getString("content");
                service.showMainNotification("消息", content, "新消息");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        service.handleIncomingMessage(message);
    }
}
