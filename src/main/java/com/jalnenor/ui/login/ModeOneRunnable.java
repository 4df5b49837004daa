/*
 * Runnable that calls openTarget(1) on StartActivity, matching ModeOneClickListener.
 */
package com.jalnenor.ui.login;

class ModeOneRunnable implements Runnable {

    final StartActivity activity;

    ModeOneRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openTarget(1);
    }

}
