/*
 * Timer task whose only effect when run is setting the static MainActivity.backPressed flag back
 * to false, from the timer thread.
 */
package com.jalnenor.ui.main;

import java.util.TimerTask;

class ResetFlagTask2 extends TimerTask {

        final MainActivity mainActivity;

        ResetFlagTask2(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void run() {
            MainActivity.backPressed = false;
        }
    }
