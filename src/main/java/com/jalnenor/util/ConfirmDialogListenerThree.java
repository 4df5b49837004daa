/*
 * On click, calls the ClickCallback and then closes the Dialog it holds; both are fixed when the
 * listener is constructed.
 */
package com.jalnenor.util;

import android.app.Dialog;
import android.view.View;

final class ConfirmDialogListenerThree implements View.OnClickListener {
    final DialogUtil.ClickCallback callback;
    final Dialog dialog;

    ConfirmDialogListenerThree(DialogUtil.ClickCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.onClick();
        dialog.dismiss();
    }
}
