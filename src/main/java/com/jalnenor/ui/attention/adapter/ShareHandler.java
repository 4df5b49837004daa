/*
 * Turns share results into short toasts on the adapter's activity. A what of 2 shows the success
 * text, 1 the cancel text and 3 the failure text; any other value shows nothing.
 */
package com.jalnenor.ui.attention.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareHandler extends Handler {
	final AnnouncementAdapter adapter;

	ShareHandler(AnnouncementAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			Toast.makeText(adapter.activity, "分享成功", Toast.LENGTH_SHORT).show();
		}
		if (msg.what == 1) {
			Toast.makeText(adapter.activity, "分享取消", Toast.LENGTH_SHORT).show();
		}
		if (msg.what == 3) {
			Toast.makeText(adapter.activity, "分享失败", Toast.LENGTH_SHORT).show();
		}
		super.handleMessage(msg);
	}
}
