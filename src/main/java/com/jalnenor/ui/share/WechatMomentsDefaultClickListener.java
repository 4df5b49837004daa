/*
 * Opens an editable "WechatMoments" edit dialog without extras, where the typed text becomes the
 * title, then closes the picker.
 */
package com.jalnenor.ui.share;

import android.view.View;

class WechatMomentsDefaultClickListener implements android.view.View.OnClickListener {
	final ShareDialogHelper helper;
	WechatMomentsDefaultClickListener(ShareDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		helper.showEditDialog(true, "WechatMoments").show();
		helper.shareDialog.dismiss();
	}
}
