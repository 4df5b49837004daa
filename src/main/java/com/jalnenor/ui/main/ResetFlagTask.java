/*
 * Timer task that, when it runs on the timer thread, clears MainTabActivity's shared static
 * exitPressed flag.
 */
package com.jalnenor.ui.main;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {
    final MainTabActivity activity;

    ResetFlagTask(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainTabActivity.exitPressed = false;
    }
}
