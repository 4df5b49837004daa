/*
 * Handles the phone check for CardBingPhoneActivity. Code "1" resets the retry count, makes a
 * password required and shows its input. Code "2" goes straight to doCardBind with the checked
 * phone. A blank code, an unknown code or fail() dismisses dialogs and shows a network toast.
 */
package com.jalnenor.ui.login;

import android.view.View;

import com.jalnenor.callback.RequestCallback;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

class CardPhoneCheckCallback implements RequestCallback {

    final CardBingPhoneActivity activity;
    final String phone;

    CardPhoneCheckCallback(CardBingPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void success(String code, String content) {
        if (!CommonUtils.isBlank(code)) {
            if (code.equals("1")) {
                DialogManager.getInstance().dismissAll();
                activity.retryCount = 0;
                activity.passwordRequired = true;
                activity.passwordInput.setVisibility(View.VISIBLE);
                activity.uncmccLink.setText("非移动用户登录");
            } else if (code.equals("2")) {
                // Unlike the other branches, this one does not dismiss dialogs, and it passes "0"
                // and an empty string as the other bind arguments.
                activity.doCardBind(phone, "0", "");
            } else {
                DialogManager.getInstance().dismissAll();
                activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
            }
        } else {
            // 失败后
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
