/*
 * Turns the outcome of a request sent from AboutActivity into a toast: a success or retry message
 * chosen by the returned flag, or a network warning when the request fails.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.callback.ResultCallback;

class AboutFeedbackCallback implements ResultCallback {
    final AboutActivity activity;

    AboutFeedbackCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String flag, String message) {
        // Only flag "0" counts as success; any other value, null included, gets the retry message,
        // because the constant sits on the left of equals.
        if ("0".equals(flag)) {
            activity.showToast("提交成功,谢谢(^_^)");
        } else {
            activity.showToast("提交失败,请重试(^_^)");
        }
    }

    @Override
    public void fail() {
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
