/*
 * Runs once the user confirms the copy-or-save prompt from MessageCopyListener. It takes the
 * message's sent or received content according to sendMode. Text goes to the activity's clipboard
 * manager. A picture URL is downloaded by xUtils HttpUtils into the picture cache directory, and
 * DownloadCallback reports the result.
 */
package com.jalnenor.ui.im;

import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.DialogUtil;
import com.lidroid.xutils.HttpUtils;

class CopyConfirmListener implements DialogUtil.ClickCallback {

	final MessageCopyListener copyListener;

	CopyConfirmListener(MessageCopyListener listener) {
		this.copyListener = listener;
	}

	@Override
	public void onClick() {
		String contentToCopy;
		if (copyListener.sendMode) {
			contentToCopy = copyListener.message.getMyMessageContent();
		} else {
			contentToCopy = copyListener.message.getFriendMessageContent();
		}

		if (!copyListener.pictureMode) {
			copyListener.activity.clipboardManager.setText(contentToCopy);
		} else {
			// The saved file name is the last path segment of the URL, so a/b/c.jpg gives c.jpg.
			String[] pic = contentToCopy.split("/");
			String picFile = pic[pic.length - 1];
			DebugLog.info("picName", picFile);
			HttpUtils http = new HttpUtils();
			http.download(contentToCopy, ImageCacheConfig.getPictureDir() + picFile, false,
					true, new DownloadCallback(CopyConfirmListener.this));
		}
	}

}
