/*
 * Runs the callback's onClick, then dismisses the dialog passed at construction; the callback
 * therefore runs while that dialog is still showing.
 */
package com.jalnenor.util;

import android.app.Dialog;
import android.view.View;

final class ConfirmDialogListenerFour implements View.OnClickListener {
    final DialogUtil.ClickCallback callback;
    final Dialog dialog;

    ConfirmDialogListenerFour(DialogUtil.ClickCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.onClick();
        dialog.dismiss();
    }
}
