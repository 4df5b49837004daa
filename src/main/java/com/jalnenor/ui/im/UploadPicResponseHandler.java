/*
 * Handles the picture upload reply in the message screen: the image name parsed from the response
 * is sent as a picture message through sendTextMessage with the picture flag set.
 */
package com.jalnenor.ui.im;

import com.jalnenor.log.DebugLog;
import com.jalnenor.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UploadPicResponseHandler extends
		AsyncHttpResponseHandler {

	final MessageActivity activity;

	UploadPicResponseHandler(MessageActivity messageActivity) {
		this.activity = messageActivity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.info("upPic", "content = " + content);
		String imageName = JsonUtils.getImageName(content);
		// An empty name counts as failure even though the HTTP request succeeded.
		if (imageName.equals("")) {
			this.activity.showToast("发送图片失败！");
		} else {
			DebugLog.info("upPic", "imageName = " + imageName);
			this.activity.sendTextMessage(null, imageName, true);
			this.activity.showToast("发送图片成功");
		}

	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		this.activity.showToast("发送图片失败！！");
		DebugLog.info("tag", content + "ddddddd");
	}
}
