/*
 * Runnable that writes a list of chat records through ChatManager's chatRecordDao in one
 * transaction, inserting new rows and replacing existing ones.
 */
package com.jalnenor.service;

import java.util.List;

class InsertChatListTask implements Runnable {
    final ChatManager    owner;
    final List           chatList;

    InsertChatListTask(ChatManager chatManager, List list) {
        this.owner = chatManager;
        this.chatList = list;
    }

    @Override
    public void run() {
        this.owner.chatRecordDao.insertOrReplaceInTx(this.chatList);
    }
}
