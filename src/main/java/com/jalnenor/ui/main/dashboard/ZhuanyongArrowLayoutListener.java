/*
 * Does for the zhuanyong arrow what GprsArrowLayoutListener does for the main one: the first
 * layout rotates it instantly to angleOffset and stores that in zhuanyongAngle.
 */
package com.jalnenor.ui.main.dashboard;

import android.view.ViewTreeObserver;

//==============布局器=========================================================
class ZhuanyongArrowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final FlowDashboardView v;

	ZhuanyongArrowLayoutListener(FlowDashboardView v) {
		this.v = v;
	}

	@Override
	public void onGlobalLayout() {
		if (v.zhuanyongFirstLayout) {
			this.v.rotateZhuanyongArrow(v.zhuanyongAngle, v.angleOffset, 0);
			v.zhuanyongAngle = v.angleOffset;
		}

		v.zhuanyongFirstLayout = false;
	}
}
