/*
 * Saves a newly sent text or picture message once its outcome is known. onSent stores it with send
 * state 0 and onError with state 1, each built from the content and picture flag and followed by
 * code 1 to the update handler. The other callbacks are empty.
 */
package com.jalnenor.ui.im;

import android.os.Message;

import com.jalnenor.ui.im.callback.SendCallback;
import com.jalnenor.ui.im.util.MessageDao;

class SendTextCallback implements
		SendCallback {

	final MessageActivity activity;
	final String content;
	final boolean isPic;
	SendTextCallback(MessageActivity messageActivity, String content, boolean isPic){
		this.activity = messageActivity;
		this.content = content;
		this.isPic = isPic;
	}

	@Override
	public void onStart(boolean success) {
	}

	@Override
	public void onSent(boolean success) {
		// Within this callback the message is stored only here and in onError, after the outcome
		// is known.
		int sendState = 0;// 成功
		// 保存到本地数据库
		MessageDao.saveMessage(this.activity,
				this.activity.buildMessage(this.content, this.isPic, sendState));
		Message message = new Message();
		message.what = 1;
		// 通知UI刷新数据
		this.activity.updateHandler.sendMessage(message);

	}

	@Override
	public void onSaved(boolean success) {
	}

	@Override
	public void onComplete(boolean success) {
	}

	@Override
	public void onError(boolean success) {
		int sendState = 1;// 失败
		// 保存到本地数据库
		MessageDao.saveMessage(this.activity,
				this.activity.buildMessage(this.content, this.isPic, sendState));
		Message message = new Message();
		message.what = 1;
		// 通知UI刷新数据
		this.activity.updateHandler.sendMessage(message);
	}
}
