/*
 * Cancel handler for createPicDialog; closes only the dialog reference it was given and runs no
 * callback.
 */
package com.jalnenor.util;

import android.app.Dialog;
import android.view.View;

final class PicCancelListener implements View.OnClickListener {
    final Dialog dialog;
    PicCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
