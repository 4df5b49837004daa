/*
 * Cancel button of the edit dialog; it dismisses whichever edit dialog the helper created most
 * recently.
 */
package com.jalnenor.ui.share;

import android.view.View;

class DismissEditDialogClickListener implements android.view.View.OnClickListener {
	final ShareDialogHelper helper;
	
	DismissEditDialogClickListener(ShareDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		helper.editDialog.dismiss();
	}
}
