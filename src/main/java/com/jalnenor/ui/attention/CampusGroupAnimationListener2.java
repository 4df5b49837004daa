/*
 * Keeps the CampusGroup root layout from reacting to touch while an animation runs. It removes the
 * touch listener at start and installs CampusGroupTouchListener2 at the end.
 */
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
	public void onAnimationStart(Animation animation) {
		group.rootLayout.setOnTouchListener(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		group.rootLayout.setOnTouchListener(new CampusGroupTouchListener2(this));
	}
}
