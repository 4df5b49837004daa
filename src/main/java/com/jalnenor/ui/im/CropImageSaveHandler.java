/*
 * Toggles the progress bar of the crop-and-save screen: code 0x7D0 shows it, 0x7D1 hides it, and
 * other codes are ignored.
 */
package com.jalnenor.ui.im;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

class CropImageSaveHandler extends Handler{
	
	final CropImageSaveActivity activity;
	
	CropImageSaveHandler(CropImageSaveActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x7D0:
			this.activity.progressBar.setVisibility(ProgressBar.VISIBLE);
			break;
		// Removing queued 0x7D0 messages first stops an earlier show from running after the hide.
		case 0x7D1:
			this.activity.handler.removeMessages(0x7D0);
			this.activity.progressBar.setVisibility(ProgressBar.INVISIBLE);
			break;
		default:
			break;
		}
	}
}
