/*
 * Confirms the login dialog. It checks the trimmed password and the chosen school, then calls
 * login with the phone number, the dialog's type, the password and the school id.
 */
package com.jalnenor.ui.card;

import android.view.View;
import android.widget.EditText;

import com.jalnenor.util.CommonUtils;

class LoginConfirmListener implements View.OnClickListener {

    final CardActivity activity;
    final EditText input;
    final String type;

    LoginConfirmListener(CardActivity activity, EditText input, String type) {
        this.activity = activity;
        this.input = input;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        String pwd = input.getText().toString().trim();
        String schoolName = activity.schoolSelectText.getText().toString().trim();
        // The password is checked first, so when both fields are empty only the password toast
        // shows.
        if (CommonUtils.isBlank(pwd)) {
            activity.showToast("密码不能为空");
        } else if (CommonUtils.isBlank(schoolName)) {
            activity.showToast("请选择学校");
        } else {
            activity.passwordDialog.dismiss();
            activity.login(
                    activity.phoneNumber, type, pwd,
                    activity.schoolId);
            // Both fields are cleared after login is called, so the next dialog opens empty and
            // the school must be picked again.
            input.setText("");
            activity.schoolSelectText.setText("");
        }
    }
}
