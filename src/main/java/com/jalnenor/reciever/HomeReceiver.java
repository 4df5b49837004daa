/*
 * Reacts only to the close-system-dialogs broadcast. It logs the broadcast's reason extra and
 * flushes statistics only when that reason equals homekey.
 */
package com.jalnenor.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnenor.account.StatisticLogger;
import com.jalnenor.log.DebugLog;

/**
 * Home键监听广播：主界面注册 ACTION_CLOSE_SYSTEM_DIALOGS，按下 Home 键（reason 为 homekey）
 * 离开程序时把已记录的统计数据提交给服务器。
 */
public class HomeReceiver extends BroadcastReceiver {
	private static final String SYSTEM_REASON = "reason";
	private static final String SYSTEM_HOME_KEY = "homekey";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			String reason = intent.getStringExtra(SYSTEM_REASON);
			DebugLog.info("HomeReceiver", "reason = " + reason);
			// The constant comes first, so a missing reason extra (null) simply fails the
			// comparison.
			if (SYSTEM_HOME_KEY.equals(reason)) {
				StatisticLogger.flushStatistics(context);
			}
		}
	}
}
