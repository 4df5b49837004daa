package com.jalnenor.ui.card;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 卡包数据处理
 */
class CardDataHandler extends Handler {
    final CardFragment fragment;

    CardDataHandler(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only what == 1 is handled. msg.obj must be an ArrayList and goes to bindMenuGrid,
            // and other codes are ignored.
            case 1:
                ArrayList list = (ArrayList) msg.obj;
                fragment.bindMenuGrid(list);
                break;
        }
    }
}
