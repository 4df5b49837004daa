/*
 * Handler on the looper of the thread that created it; a message whose what is 291 triggers
 * bindRenren, and any other message is ignored.
 */
package com.jalnenor.ui.settings;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final AccountManagerActivity activity;

    RefreshHandler(AccountManagerActivity accountManagerActivity) {
        this.activity = accountManagerActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        if (message.what == 291) {
            this.activity.bindRenren();
        }
    }
}
