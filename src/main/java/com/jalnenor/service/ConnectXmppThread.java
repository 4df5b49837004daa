/*
 * Opens the XMPP connection on its own thread. Once connected, it gives the connection to
 * CoreService, registers the service as listener, notifies listeners, then registers and logs in
 * with the user's phone number if a message was given.
 */
package com.jalnenor.service;

import com.jalnenor.model.UserMessage;
import com.jalnenor.util.xmpp.XmppTool;

class ConnectXmppThread extends Thread {
    final CoreService    service;
    final UserMessage    message;


    ConnectXmppThread(CoreService coreService, UserMessage msg) {
        this.service = coreService;
        this.message = msg;
    }


    @Override
    public void run() {
        // A failed open is only printed, and the isConnected check below then skips all setup.
        try {
            XmppTool.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (XmppTool.isConnected()) {
            service.connection = XmppTool.getConnection();

            XmppTool.addConnectionListener(service);
            XmppTool.addChatListener2(service);
            XmppTool.addPacketListener(service);
            XmppTool.notifyListeners();

            if (this.message != null) {
                XmppTool.register(this.message.getUserPhoneNumber());
                XmppTool.login(this.message.getUserPhoneNumber());
            }
        }

    }
}
