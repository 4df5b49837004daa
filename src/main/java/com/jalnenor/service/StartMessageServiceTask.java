/*
 * Runnable that opens the XMPP connection. Once connected, it registers MessageService as
 * connection, packet and chat listener and notifies listeners, with start-1 and start-2 log lines
 * marking its progress.
 */
package com.jalnenor.service;

import com.jalnenor.log.DebugLog;
import com.jalnenor.util.xmpp.XmppTool;

class StartMessageServiceTask implements Runnable {
    final MessageService service;
    StartMessageServiceTask(MessageService messageService) {
        this.service = messageService;
    }

    @Override
    public void run() {
        DebugLog.info("start", "start-1");
        XmppTool.openConnection();
        if (XmppTool.isConnected()) {
            DebugLog.info("start", "start-2");

            XmppTool.getConnection();
            XmppTool.addConnectionListener(service);
            XmppTool.addPacketListener(service);
            XmppTool.addChatListener2(service);
            XmppTool.notifyListeners();
        }
    }
}
