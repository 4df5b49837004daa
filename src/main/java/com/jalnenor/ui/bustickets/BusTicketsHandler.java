/*
 * Puts a time string into BusTicketsActivity's startOffTimeEdit on the handler's thread. Messages
 * with what 1 and 2 are handled alike, obj must be a String, and any other code is ignored.
 */
package com.jalnenor.ui.bustickets;

import android.os.Handler;
import android.os.Message;

/**
 * 乘车时间消息处理
 */
class BusTicketsHandler extends Handler {
	final BusTicketsActivity activity;

	BusTicketsHandler(BusTicketsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1: {
				String time = (String) msg.obj;
				activity.startOffTimeEdit.setText(time);
				break;
			}
			case 2: {
				String time = (String) msg.obj;
				activity.startOffTimeEdit.setText(time);
				break;
			}
			default:
				break;
		}
	}
}
