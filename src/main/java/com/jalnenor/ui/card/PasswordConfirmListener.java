/*
 * Confirms the card password dialog. It checks the trimmed password first and the school label
 * second, and shows a toast for the first blank one. It then closes the dialog and calls cardLogin
 * with the phone number, the query type fixed at construction, the password and schoolCode.
 */
package com.jalnenor.ui.card;

import android.view.View;
import android.widget.EditText;

import com.jalnenor.util.CommonUtils;

/**
 * 确定密码
 */
class PasswordConfirmListener implements View.OnClickListener {
    final CardFragment fragment;
    final EditText editText;
    final String queryType;

    PasswordConfirmListener(CardFragment fragment, EditText editText, String queryType) {
        this.fragment = fragment;
        this.editText = editText;
        this.queryType = queryType;
    }

    @Override
    public void onClick(View v) {
        String password = editText.getText().toString().trim();
        String selectName = fragment.schoolSelectText.getText().toString().trim();
        if (CommonUtils.isBlank(password)) {
            fragment.showToast("密码不能为空");
        } else if (CommonUtils.isBlank(selectName)) {
            fragment.showToast("请选择学校");
        } else {
            fragment.passwordDialog.dismiss();
            fragment.cardLogin(fragment.phoneNumber, queryType, password, fragment.schoolCode);

            // Both fields are cleared only after a login has started, so a failed check keeps what
            // the user typed.
            editText.setText("");
            fragment.schoolSelectText.setText("");
        }
    }
}
