/*
 * Opens an editable edit dialog for "Wechat" with no extras, so defaults apply, then closes the
 * platform picker.
 */
package com.jalnenor.ui.share;

import android.view.View;

class WechatDefaultClickListener implements android.view.View.OnClickListener {
	final ShareDialogHelper helper;
	
	WechatDefaultClickListener(ShareDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		helper.showEditDialog(true, "Wechat").show();
		helper.shareDialog.dismiss();
	}
}
