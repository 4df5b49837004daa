/*
 * Invokes the stored ClickCallback, then dismisses the stored Dialog; if the callback throws, the
 * dismiss call is not reached.
 */
package com.jalnenor.util;

import android.app.Dialog;
import android.view.View;

final class ConfirmDialogListenerTwo implements View.OnClickListener {
    final DialogUtil.ClickCallback callback;
    final Dialog dialog;

    ConfirmDialogListenerTwo(DialogUtil.ClickCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.onClick();
        dialog.dismiss();
    }
}
