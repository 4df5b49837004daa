/*
 * Handler bound to the activity; handleMessage is empty, so every message posted to it is ignored.
 */
package com.jalnenor.ui.attention;

import android.os.Handler;
import android.os.Message;

class CampusGroupHandler extends Handler {

    final CampusGroupOther activity;

    CampusGroupHandler(CampusGroupOther activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
