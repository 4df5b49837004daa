/*
 * Refreshes the owner's grid when message 1 arrives, on the looper of the thread that created this
 * handler. Any other code, or a missing adapter, is ignored.
 */
package com.jalnenor.ui.school;

import android.os.Handler;
import android.os.Message;

/**
 * 应用图标加载完成（消息 1）后刷新应用网格，使网格显示新图标
 */
class HeaderTouchListener extends Handler {
    final SchoolFragment owner;

    HeaderTouchListener(SchoolFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1 && owner.gridAdapter != null) {
            owner.gridAdapter.notifyDataSetChanged();
        }
    }
}
