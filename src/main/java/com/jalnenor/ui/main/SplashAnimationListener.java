/*
 * Clears the static MainActivity.useLayoutAnimation flag when the animation ends, and logs its
 * value at the start and at the end.
 */
package com.jalnenor.ui.main;

import android.view.animation.Animation;

import com.jalnenor.log.DebugLog;

class SplashAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;

    SplashAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is static, so clearing it affects every MainActivity instance, not just this
        // listener's activity.
        MainActivity.useLayoutAnimation = false;
        DebugLog.info("onAnimationEnd", MainActivity.useLayoutAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        DebugLog.info("onAnimationStart", MainActivity.useLayoutAnimation);
    }

}
