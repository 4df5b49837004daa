/*
 * Confirm handler for the edit dialog: shares the trimmed typed text with the stored platform and
 * extras, then closes the dialog.
 */
package com.jalnenor.ui.share;

import android.view.View;
import android.widget.EditText;

class EditConfirmClickListener implements android.view.View.OnClickListener {
	final ShareDialogHelper helper;
	final boolean editable;
	final String platformName;
	final EditText editText;
	final String[] extras;
	
	EditConfirmClickListener(ShareDialogHelper helper, boolean editable, String platformName, EditText editText, String[] extras) {
		this.helper = helper;
		this.editable = editable;
		this.platformName = platformName;
		this.editText = editText;
		this.extras = extras;
	}

	@Override
	public void onClick(View v) {
		helper.shareContent(editable, platformName, editText.getText().toString().trim(), extras);
		// The dialog closes even when blank text makes shareContent show only a toast.
		helper.editDialog.dismiss();
	}
}
