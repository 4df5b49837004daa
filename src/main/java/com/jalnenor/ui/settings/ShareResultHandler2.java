/*
 * Main-thread handler for share results from ShareDialogHelper: message 2 shows a success toast, 1
 * a cancelled toast and 3 a failure toast, while other codes show nothing.
 */
package com.jalnenor.ui.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareResultHandler2 extends Handler {
	
	final SettingsFragment owner;
	
	ShareResultHandler2(SettingsFragment owner){
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			Toast.makeText(owner.getSelfActivity(), "分享成功", Toast.LENGTH_SHORT)
					.show();
		}
		if (msg.what == 1) {
			Toast.makeText(owner.getSelfActivity(), "分享取消", Toast.LENGTH_SHORT)
					.show();
		}
		if (msg.what == 3) {
			Toast.makeText(owner.getSelfActivity(), "分享失败", Toast.LENGTH_SHORT)
					.show();
		}
		super.handleMessage(msg);
	}

}
