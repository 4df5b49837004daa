/*
 * Delivers grid-menu data to CardActivity on the handler's thread. A message with what 1 carries
 * an ArrayList<GridMenuBean> in obj, which is passed to showMenu; other codes are ignored.
 */
package com.jalnenor.ui.card;

import android.os.Handler;
import android.os.Message;

import com.jalnenor.ui.card.resp.GridMenuBean;

import java.util.ArrayList;

class CardHandler extends Handler {

    final CardActivity activity;

    CardHandler(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Unchecked cast: senders must put exactly this list type in obj.
                ArrayList<GridMenuBean> list = (ArrayList<GridMenuBean>) msg.obj;
                activity.showMenu(list);
                break;
            default:
                break;
        }
    }

}
