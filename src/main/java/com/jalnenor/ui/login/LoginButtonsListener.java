/*
 * Dispatches the login screen's buttons by view id. The login branch requires a mobile number and
 * a password, then locks the form and shows the loading layer. It then calls loginWithPassword
 * with the current time and the app version code. The other ids open password reset or clear one
 * field.
 */
package com.jalnenor.ui.login;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.util.AppUtil2;
import com.jalnenor.util.CommonUtils;

/**
 * 登录页按钮：登录、忘记密码、清空手机号、清空密码。
 */
class LoginButtonsListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonsListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index_login_btn:
                String mobile = activity.mobileInput.getText().toString().trim();
                String password = activity.passwordInput.getText().toString().trim();
                // Both values are trimmed first, so input made only of spaces counts as blank.
                if (CommonUtils.isBlank(mobile)) {
                    activity.showToast("请输入手机号码");
                } else if (CommonUtils.isBlank(password)) {
                    activity.showToast("请输入密码");
                } else {
                    activity.mobileNumber = mobile;
                    // 登录中：隐藏登录按钮，显示加载层，遮住页面
                    activity.loginButton.setEnabled(false);
                    activity.loginButton.setVisibility(View.INVISIBLE);
                    activity.loadBackground.setVisibility(View.VISIBLE);
                    activity.loadingLayout.setVisibility(View.VISIBLE);
                    // Only the password input is disabled; the mobile input stays editable, though
                    // the body is hidden.
                    activity.passwordInput.setEnabled(false);
                    activity.setBodyVisible(false);
                    // The current time in milliseconds, as a decimal string, is sent along with
                    // the credentials.
                    String time = String.valueOf(System.currentTimeMillis());
                    activity.loginWithPassword(mobile, password, time, AppUtil2.getVersionCode(activity));
                }
                break;
            case R.id.pwd_fgt:
                activity.startActivityForNoIntent(ChangePwdActivity.class);
                break;
            case R.id.del_telphone:
                activity.mobileInput.setText("");
                break;
            case R.id.del_password:
                activity.passwordInput.setText("");
                break;
        }
    }
}
