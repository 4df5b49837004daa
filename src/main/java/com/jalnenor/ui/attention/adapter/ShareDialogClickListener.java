/*
 * On a tap of the share text, calls showDefaultShareDialog on the row's ShareDialogHelper and
 * shows the dialog it returns.
 */
package com.jalnenor.ui.attention.adapter;

import android.view.View;

import com.jalnenor.ui.share.ShareDialogHelper;

class ShareDialogClickListener implements View.OnClickListener {
	final AnnouncementAdapter adapter;
	final ShareDialogHelper shareDialog;

	ShareDialogClickListener(AnnouncementAdapter adapter, ShareDialogHelper shareDialog) {
		this.adapter = adapter;
		this.shareDialog = shareDialog;
	}

	@Override
	public void onClick(View v) {
		shareDialog.showDefaultShareDialog().show();
	}
}
