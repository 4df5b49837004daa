/*
 * Runnable that registers the user's phone number as an XMPP account and then logs in with it; it
 * does nothing when no UserMessage was given.
 */
package com.jalnenor.service;

import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.util.xmpp.XmppTool;

class SendUserMessageTask implements Runnable {
    final MessageService    service;
    final UserMessage       message;

    SendUserMessageTask(MessageService messageService, UserMessage userMessage) {
        this.service = messageService;
        this.message = userMessage;
    }

    @Override
    public void run() {
        if (message != null) {
            DebugLog.info("userMessage", message.getUserPhoneNumber());
            XmppTool.register(message.getUserPhoneNumber());

            // If the connection is down at this point, MessageService.syncMessagesOnReconnect runs
            // before the login attempt.
            if (!XmppTool.getConnection().isConnected()) {
                service.syncMessagesOnReconnect();
            }
            XmppTool.login(message.getUserPhoneNumber());
        }
    }
}
