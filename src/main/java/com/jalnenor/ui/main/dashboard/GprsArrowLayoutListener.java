/*
 * On the first global layout, snaps the main arrow to angleOffset with a zero-length rotation and
 * records that in gprsAngle; later callbacks change nothing else.
 */
package com.jalnenor.ui.main.dashboard;

import android.view.ViewTreeObserver;

class GprsArrowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final FlowDashboardView v;

	GprsArrowLayoutListener(FlowDashboardView v) {
		this.v = v;
	}

	@Override
	public void onGlobalLayout() {
		if (v.gprsFirstLayout) {
			this.v.rotateGprsArrow(v.gprsAngle, v.angleOffset, 0);
			v.gprsAngle = v.angleOffset;
		}

		v.gprsFirstLayout = false;
	}
}
