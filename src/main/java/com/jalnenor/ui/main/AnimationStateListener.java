/*
 * Clears the static MainFragment.sAnimateGrids flag when the animation this listener is attached
 * to ends, and logs the flag's value at start and at end.
 */
package com.jalnenor.ui.main;

import android.view.animation.Animation;

import com.jalnenor.log.DebugLog;

class AnimationStateListener implements Animation.AnimationListener{
    final MainFragment host;

    AnimationStateListener(final MainFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        DebugLog.info("onAnimationStart", MainFragment.sAnimateGrids);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is static, so this reset is seen by every MainFragment instance, not only by
        // host.
        MainFragment.sAnimateGrids = false;
        DebugLog.info("onAnimationEnd", MainFragment.sAnimateGrids);
    }
}
