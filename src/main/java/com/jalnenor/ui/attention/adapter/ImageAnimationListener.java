/*
 * Tracks the overlay zoom for the adapter: isAnimating is false from the start of the animation
 * and true again once it ends, and repeats change nothing.
 */
package com.jalnenor.ui.attention.adapter;

import android.view.animation.Animation;

class ImageAnimationListener implements Animation.AnimationListener{
	final AnnouncementImageClickListener clickListener;
	ImageAnimationListener(AnnouncementImageClickListener clickListener){
		this.clickListener = clickListener;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		clickListener.adapter.isAnimating = false;
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		clickListener.adapter.isAnimating = true;
	}
}
