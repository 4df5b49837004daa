/*
 * Applies send results to the chat activity's latest record: code 100 sets its send state to 0 and
 * -1 sets it to 1. The record is then passed to resendRecord, and code 1 refreshes the list.
 */
package com.jalnenor.ui.im;

import android.os.Handler;
import android.os.Message;

class SendStateHandler extends Handler{
	
	final ChatMainActivity chatActivity;
	
	SendStateHandler(ChatMainActivity chatMainActivity){
		this.chatActivity = chatMainActivity;
	}
	
	public void handleMessage(android.os.Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case 100:// 通知发送成功
				// A null latest record makes both codes do nothing, not even a toast.
				if (chatActivity.latestRecord != null) {
					chatActivity.showToast2("发送成功");
					chatActivity.latestRecord.setSendState(0);
					chatActivity.messageSender.resendRecord(chatActivity.latestRecord);
					chatActivity.refreshHandler.sendEmptyMessage(1);
				}
				break;
			case -1:// 通知发送失败
				if (chatActivity.latestRecord != null) {
					chatActivity.showToast2("发送失败");
					chatActivity.latestRecord.setSendState(1);
					chatActivity.messageSender.resendRecord(chatActivity.latestRecord);
					chatActivity.refreshHandler.sendEmptyMessage(1);
				}
				break;
			}
		}
	};
}
