/*
 * Dismisses the saveDialog of the ChatBigImageActivity passed in when clicked; it keeps only that
 * activity reference.
 */
package com.jalnenor.ui.im;

import android.view.View;

class ChatBigImageDismissListener implements View.OnClickListener {
	final ChatBigImageActivity activity;
	
	ChatBigImageDismissListener(ChatBigImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveDialog.dismiss();
	}
}
