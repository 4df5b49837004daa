/*
 * Keeps QueryListActivity.selectedDate in step with the date wheel. Each change logs the new index
 * and looks it up in the activity's dateList, so that list must hold one entry per wheel item.
 */
package com.jalnenor.ui.bustickets;

import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

/**
 * 车票查询车站列表wheelView滚动事件
 */
class QueryListWheelListener implements OnWheelChangedListener {
	final QueryListActivity queryListActivity;

	QueryListWheelListener(QueryListActivity queryListActivity) {
		this.queryListActivity = queryListActivity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		DebugLog.info("wheelView", newValue);
		queryListActivity.selectedDate = queryListActivity.dateList.get(newValue);
	}
}
