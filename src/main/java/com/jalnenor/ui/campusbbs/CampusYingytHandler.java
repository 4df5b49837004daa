/*
 * Handler bound to CampusYingytActivity whose handleMessage does nothing, so any message sent to
 * it has no effect.
 */
package com.jalnenor.ui.campusbbs;

import android.os.Handler;
import android.os.Message;

class CampusYingytHandler extends Handler {
    final CampusYingytActivity activity;

    CampusYingytHandler(CampusYingytActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
