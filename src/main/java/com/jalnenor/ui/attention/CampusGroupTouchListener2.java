/*
 * Installed on the CampusGroup root layout once an animation ends. A touch marks the group as out,
 * lets the announcement adapter show images and hides the welcome overlay.
 */
package com.jalnenor.ui.attention;

import android.view.MotionEvent;
import android.view.View;

class CampusGroupTouchListener2 implements View.OnTouchListener
{
	final CampusGroupAnimationListener2 listener;

	CampusGroupTouchListener2(CampusGroupAnimationListener2 listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		listener.group.isOut = true;
		listener.group.announcementAdapter.setCanShowImage(listener.group.isOut);
		listener.group.hideWelcome();
		// Returning true consumes the touch.
		return true;
	}
}
