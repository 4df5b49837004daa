/*
 * On the needle's first global layout, this instantly turns the RechagerActivity needle to -32
 * degrees and stores that angle. Clearing firstLayout keeps later layout passes from resetting it.
 */
package com.jalnenor.ui.rechanger;

import android.view.ViewTreeObserver;

class NeedleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RechagerActivity activity;

    NeedleLayoutListener(RechagerActivity rechageractivity) {
        super();
        activity = rechageractivity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.firstLayout) {
            activity.rotateNeedle(activity.lastAngle, -32F, 0);
            activity.lastAngle = -32;
        }
        activity.firstLayout = false;
    }
}
