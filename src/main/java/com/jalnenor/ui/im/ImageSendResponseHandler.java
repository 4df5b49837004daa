/*
 * Reports the result of the image post started by ImageItemClickListener as a toast on that
 * listener's chat activity; the response body is not examined.
 */
package com.jalnenor.ui.im;

import com.loopj.android.http.AsyncHttpResponseHandler;

class ImageSendResponseHandler extends
		AsyncHttpResponseHandler {
	final ImageItemClickListener parent;

	ImageSendResponseHandler(ImageItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		this.parent.chatActivity.showToast2("发送图片失败");
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		this.parent.chatActivity.showToast2("发送图片成功");
	}
}
