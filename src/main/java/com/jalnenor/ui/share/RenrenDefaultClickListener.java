/*
 * Opens an editable edit dialog for "Renren" with no extras, so defaults apply, then closes the
 * platform picker.
 */
package com.jalnenor.ui.share;

import android.view.View;

class RenrenDefaultClickListener implements android.view.View.OnClickListener {
	final ShareDialogHelper helper;
	RenrenDefaultClickListener(ShareDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		helper.showEditDialog(true, "Renren").show();
		helper.shareDialog.dismiss();
	}
}
