/*
 * Countdown used by StartActivity whose ticks do nothing. When it finishes, the activity is still
 * active and the login state is still 0, it resets the shared cookie to an empty string and shows
 * the splash. Any other login state leaves the screen alone.
 */
package com.jalnenor.ui.login;

import android.os.CountDownTimer;

import com.jalnenor.storage.AppConfig;

class SplashCountDownTimer extends CountDownTimer {

    final StartActivity activity;

    SplashCountDownTimer(StartActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (activity.isActive) {
            int loginStatus = activity.baseApplication.getLoginState();
            if (loginStatus == 0) {
                AppConfig.cookie = "";
                activity.showSplash();
            }
        }
    }

}
