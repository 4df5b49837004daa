/*
 * Android Handler tied to a CampusOtherActivity. handleMessage does nothing with any Message, so
 * only Runnables posted to this handler have an effect.
 */
package com.jalnenor.ui.campusbbs;

import android.os.Handler;
import android.os.Message;

class CampusOtherHandler extends Handler {
    final CampusOtherActivity activity;

    CampusOtherHandler(CampusOtherActivity campusotheractivity) {
        activity = campusotheractivity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
