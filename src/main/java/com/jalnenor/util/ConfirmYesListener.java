/*
 * Positive-button handler for showConfirm: dismisses the DialogInterface the framework passes in
 * rather than a static field, then calls the callback.
 */
package com.jalnenor.util;

import android.content.DialogInterface;

final class ConfirmYesListener implements DialogInterface.OnClickListener {
    final DialogUtil.ClickCallback callback;
    ConfirmYesListener(DialogUtil.ClickCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onClick();
    }
}
