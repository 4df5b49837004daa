/*
 * Handles the reply to an image upload from the chat activity. On success it sends the returned
 * picture URL to the contact as a media message and posts 100 to the message handler. On failure
 * it posts -1 and shows a toast.
 */
package com.jalnenor.ui.im;

import com.jalnenor.log.DebugLog;
import com.jalnenor.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ImageUploadResponseHandler extends AsyncHttpResponseHandler{
	
	final ChatMainActivity chatActivity;
	
	ImageUploadResponseHandler(ChatMainActivity chatMainActivity){
		this.chatActivity = chatMainActivity;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		this.chatActivity.messageHandler.sendEmptyMessage(-1);
		this.chatActivity.showToast2("发送图片失败");
	}
		
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.info("content", content);
		// Only result code "1" counts as success; any other code shows nothing and posts no
		// message.
		if (JsonUtils.getResultCode(content).equals(
				"1")) {
			String responseData = JsonUtils.getString(content, "responsedata");
			String pic_url = JsonUtils.getString(responseData, "pic_url");
			this.chatActivity.messageSender.sendMedia(this.chatActivity.userPhone,
					this.chatActivity.contactPhone, this.chatActivity.xmppChat, pic_url,
					this.chatActivity);
			this.chatActivity.messageHandler.sendEmptyMessage(100);
			this.chatActivity.showToast2("发送图片成功");
		}
	}
}
