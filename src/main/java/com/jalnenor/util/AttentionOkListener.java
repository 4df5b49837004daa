/*
 * OK handler for createAttentionDialog: closes the dialog currently in DialogUtil.noticeDialog,
 * then calls the callback, so a notice dialog built inside it stays open.
 */
package com.jalnenor.util;

import android.view.View;

final class AttentionOkListener implements View.OnClickListener {
    final DialogUtil.ClickCallback callback;

    AttentionOkListener(DialogUtil.ClickCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        DialogUtil.noticeDialog.dismiss();
        callback.onClick();
    }
}
