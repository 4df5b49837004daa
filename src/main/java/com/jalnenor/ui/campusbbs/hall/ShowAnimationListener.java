/*
 * Follows the header picture animation started by PicShowClickListener. It sets the adapter's
 * footerVisible to false when the animation starts and back to true when it ends. Repeats do
 * nothing.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final PicShowClickListener owner;

    ShowAnimationListener(PicShowClickListener picShowClickListener) {
        owner = picShowClickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.adapter.footerVisible = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.adapter.footerVisible = true;
    }
}
