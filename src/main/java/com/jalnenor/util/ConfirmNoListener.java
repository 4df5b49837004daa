/*
 * Negative-button handler for a framework dialog: closes the dialog it is handed, then reports
 * false to the ConfirmCallback, so the callback runs after closing.
 */
package com.jalnenor.util;

import android.content.DialogInterface;

final class ConfirmNoListener implements DialogInterface.OnClickListener {
    final DialogUtil.ConfirmCallback callback;

    ConfirmNoListener(DialogUtil.ConfirmCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onResult(false);
    }
}
