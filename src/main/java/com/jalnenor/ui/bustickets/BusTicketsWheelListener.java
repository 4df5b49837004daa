/*
 * Keeps BusTicketsActivity.selectedDate in step with the date wheel. Each change logs the new
 * index and looks it up in the activity's dates list, so that list must hold one entry per wheel
 * item.
 */
package com.jalnenor.ui.bustickets;

import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

/**
 * 选择乘车时间wheelView滚动事件
 */
class BusTicketsWheelListener implements OnWheelChangedListener {
	final BusTicketsActivity busTicketsActivity;

	BusTicketsWheelListener(BusTicketsActivity busTicketsActivity) {
		this.busTicketsActivity = busTicketsActivity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		DebugLog.info("wheelView", newValue);
		busTicketsActivity.selectedDate = busTicketsActivity.dates.get(newValue);
	}
}
