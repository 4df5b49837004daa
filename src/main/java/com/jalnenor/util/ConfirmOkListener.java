/*
 * OK handler for createNetDialog: closes the dialog in DialogUtil.noticeDialog before calling the
 * callback, so that field must still hold the same dialog.
 */
package com.jalnenor.util;

import android.view.View;

final class ConfirmOkListener implements View.OnClickListener {
    final DialogUtil.ClickCallback callback;
    ConfirmOkListener(DialogUtil.ClickCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        DialogUtil.noticeDialog.dismiss();
        callback.onClick();
    }
}
