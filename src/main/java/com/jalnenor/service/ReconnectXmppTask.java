/*
 * Runnable that reopens the XMPP connection. If it is connected afterwards, the task registers
 * MessageService as connection, packet and chat listener and notifies the listeners; otherwise it
 * does nothing more.
 */
package com.jalnenor.service;

import com.jalnenor.util.xmpp.XmppTool;

class ReconnectXmppTask implements Runnable {
    final MessageService service;


    ReconnectXmppTask(MessageService messageService) {
        this.service = messageService;
    }

    @Override
    public void run() {
        XmppTool.openConnection();
        if (XmppTool.isConnected()) {
            XmppTool.getConnection();
            XmppTool.addConnectionListener(service);
            XmppTool.addPacketListener(service);
            XmppTool.addChatListener2(service);
            XmppTool.notifyListeners();
        }
    }
}
