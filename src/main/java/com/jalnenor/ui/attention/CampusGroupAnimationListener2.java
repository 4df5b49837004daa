package com.jalnenor.ui.attention;

import android.view.animation.Animation;

class CampusGroupAnimationListener2 implements Animation.AnimationListener
{
	final CampusGroup group;

	CampusGroupAnimationListener2(CampusGroup group)
	{
		this.group = group;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		// Touches on the overlay are ignored while it animates.
		group.rootLayout.setOnTouchListener(null);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Once the animation ends, a touch on the overlay hides it.
		group.rootLayout.setOnTouchListener(new CampusGroupTouchListener2(this));
	}
}
