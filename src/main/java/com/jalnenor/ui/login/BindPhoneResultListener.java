/*
 * Handles the server reply to a phone-binding check for a Renren account by branching on the
 * result code. Code "1" keeps the user on the bind screen and asks for a password. Code "2" goes
 * straight on to bindRenren with the same phone. Anything else, including a blank code or a
 * transport failure, dismisses dialogs and shows a network toast.
 */
package com.jalnenor.ui.login;

import android.view.View;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

/**
 * A listener for binding a phone to a Renren account.
 */
class BindPhoneResultListener implements ResultCallback {
    final RenrenBindPhoneActivity activity;
    final String phone;

    BindPhoneResultListener(RenrenBindPhoneActivity bindPhoneActivity, String phone) {
        activity = bindPhoneActivity;
        this.phone = phone;
    }

    @Override
    public void success(String code, String content) {
        if (!CommonUtils.isBlank(code)) {
            if (code.equals("1")) {
                DialogManager.getInstance().dismissAll();
                // Resetting status to 0 keeps MobileLoginToggleListener's parity in step, since an
                // even count there is the password-visible state this branch sets up.
                activity.status = 0;
                activity.needPassword = true;
                activity.passwordInput.setVisibility(View.VISIBLE);
                activity.cmccLink.setText("非移动用户登录");
            } else if (code.equals("2")) {
                activity.bindRenren(phone, "0", "");
            } else {
                DialogManager.getInstance().dismissAll();
                activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
            }
        } else {
            DialogManager.getInstance().dismissAll();
            activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
        }
    }

    @Override
    public void fail() {
        DialogManager.getInstance().dismissAll();
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
