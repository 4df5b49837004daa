/*
 * On each timer tick, posts empty message 4 to MainActivity's handler, moving the work from the
 * timer thread onto the handler's thread.
 */
package com.jalnenor.ui.main;

import java.util.TimerTask;

class BannerAutoScrollTask extends TimerTask {

        final MainActivity mainActivity;

        BannerAutoScrollTask(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void run() {
            mainActivity.handler.sendEmptyMessage(4);
        }
    }
