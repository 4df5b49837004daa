/*
 * Camera button handler for createPicDialog: runs the callback while the picker is still showing,
 * then closes the dialog it was built with.
 */
package com.jalnenor.util;

import android.app.Dialog;
import android.view.View;

final class PicCameraListener implements View.OnClickListener{
    final DialogUtil.ClickCallback callback;
    final Dialog dialog;
    PicCameraListener(DialogUtil.ClickCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        callback.onClick();
        dialog.dismiss();
    }
}
