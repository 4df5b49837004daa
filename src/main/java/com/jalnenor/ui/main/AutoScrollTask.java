/*
 * On each timer tick, posts empty message 4 to host.handler; HallDetailCallback handles code 4 as
 * one banner step.
 */
package com.jalnenor.ui.main;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {

    final MainFragment host;

    AutoScrollTask(final MainFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.handler.sendEmptyMessage(4);
    }
}
