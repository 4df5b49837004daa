/*
 * Main-thread handler for the outcome of deleting the download directory: message 1 (files
 * deleted) and 2 (nothing to delete) each set cacheCleared and show a notice dialog, and other
 * codes are ignored.
 */
package com.jalnenor.ui.settings;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.jalnenor.util.DialogUtil;

class CacheResultHandler extends Handler {

	final SettingsFragment owner;

	CacheResultHandler(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {// 表示删除成功
			owner.cacheCleared = true;
			Dialog dialog = DialogUtil.createEnterDialog(owner.getSelfActivity(),
					"提示", "清除缓存成功");
			dialog.show();
		}
		if (msg.what == 2) {
			owner.cacheCleared = true;
			Dialog dialog = DialogUtil.createEnterDialog(owner.getSelfActivity(),
					"提示", "当前无缓存可清理");
			dialog.show();
		}

	}
}
