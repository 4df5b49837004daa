/*
 * Records the outcome of resending a stored message. onSent and onError write send state 0 or 1 to
 * the message, persist it with MessageDao.updateSendState, and post code 1 to the activity's
 * update handler so the list refreshes. The other callbacks do nothing.
 */
package com.jalnenor.ui.im;

import com.jalnenor.bean.message.Message;
import com.jalnenor.ui.im.callback.SendCallback;
import com.jalnenor.ui.im.util.MessageDao;

class SendMessageCallback implements
SendCallback {

	final MessageActivity activity;
	final Message message;
	
	SendMessageCallback(MessageActivity messageActivity, Message message){
		this.activity = messageActivity;
		this.message = message;
	}

	@Override
	public void onStart(boolean success) {
	}

	@Override
	public void onSent(boolean success) {
		// 0 marks sent, 1 failed; the stored row of the resent message gets the new state.
		int sendState = 0;// 成功
		// 更新本地数据库
		this.message.setSendState(sendState);
		// The new state is written before the refresh is posted, so a reload from storage already
		// sees it.
		MessageDao.updateSendState(this.activity, this.message);
		android.os.Message message = new android.os.Message();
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
		// 更新本地数据库
		this.message.setSendState(sendState);
		MessageDao.updateSendState(this.activity, this.message);
		android.os.Message message = new android.os.Message();
		message.what = 1;
		// 通知UI刷新数据
		this.activity.updateHandler.sendMessage(message);
	}
}
