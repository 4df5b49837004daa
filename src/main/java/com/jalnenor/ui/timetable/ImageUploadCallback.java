/*
 * Receives the result of uploading one image for a comment and stores the returned URL in the
 * imagePath field chosen by the slot the callback was created with.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.log.DebugLog;
import com.jalnenor.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ImageUploadCallback extends AsyncHttpResponseHandler {
	final TimetableCommentActivity activity;
	/**
	 * Slot 1, 2 or 3 selects imagePath1, imagePath2 or imagePath3; any other slot still shows the
	 * success toast but stores nothing.
	 */
	final int slot;

	ImageUploadCallback(TimetableCommentActivity activity, int slot) {
		this.activity = activity;
		this.slot = slot;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		String urlPath = JsonUtils.getUploadUrl(result);
		// An empty URL from getUploadUrl counts as a failed upload, and no path field changes.
		if (!urlPath.equals("")) {
			if (slot == 1) {
				activity.imagePath1 = urlPath;
			} else if (slot == 2) {
				activity.imagePath2 = urlPath;
			} else if (slot == 3) {
				activity.imagePath3 = urlPath;
			}
			activity.showToast("上传成功");
		} else {
			activity.showToast("图片上传失败");
		}
	}

	/**
	 * A failure is logged and the user is told that the upload failed.
	 */
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		DebugLog.info("tag", content + "ddddddd");
		activity.showToast("图片上传失败");
	}
}
