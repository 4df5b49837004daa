/*
 * Confirm button of the SMS code dialog on ChangePwdActivity. It dismisses the dialog and reads
 * the typed code, which must be exactly six characters and must equal extraText, filled in earlier
 * by SmsCodeCallback. On a match, byDate decides the request: false sends a password change with
 * the token and card number, and true sends a reset by date built from the year and month values.
 */
package com.jalnenor.ui.login;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.jalnenor.R;

class SmsCodeConfirmListener implements DialogInterface.OnClickListener {

	final ChangePwdActivity activity;
	
	final View view;
	
	SmsCodeConfirmListener(ChangePwdActivity activity, View view) {
		super();
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		EditText temp = (EditText) view
				.findViewById(R.id.smsValidCode);
		String code = temp.getText().toString();
		// The length check runs first, so a code of the wrong length is rejected without being
		// compared.
		if (code == null || code.length() != 6) {
			activity.showToast("\u9a8c\u8bc1\u7801\u9519\u8bef");
		} else {
			// Both the wrong-length case and a mismatch show the same toast.
			if (activity.extraText.equals(code)) {
				String phone = activity.mobileCodeEdit.getText().toString().trim();
				String pwd = activity.pwdEdit.getText().toString().trim();
				String number = activity.cardNumberEdit.getText().toString().trim();
				if (!activity.byDate) {
					activity.modifyPassword(activity.token, number,
							phone, pwd);
					// The submit button is hidden and the progress layout is shown until
					// ChangePwdCallback puts them back.
					activity.submitButton.setVisibility(View.GONE);
					activity.proPwdLayout.setVisibility(View.VISIBLE);
				} else {
					activity.resetPasswordByDate(activity.yearValue + activity.monthValue,
							phone, pwd);
					// Here ResetPwdCallback puts the button and the progress layout back.
					activity.submitButton.setVisibility(View.GONE);
					activity.proPwdLayout.setVisibility(View.VISIBLE);
				}
			} else {
				activity.showToast("\u9a8c\u8bc1\u7801\u9519\u8bef");
			}
		}
	}
	
}
