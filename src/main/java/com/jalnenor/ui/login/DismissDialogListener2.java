/*
 * Dialog button handler for ChangePwdActivity that only dismisses the dialog; it never reads the
 * stored activity.
 */
package com.jalnenor.ui.login;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {

	final ChangePwdActivity activity;
	
	DismissDialogListener2(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
