/*
 * Click handler that runs the callback's onClick first and dismisses the dialog it was given
 * afterwards, so the callback runs while the dialog is still open.
 */
package com.jalnenor.util;

import android.app.Dialog;
import android.view.View;

final class ConfirmDialogListener implements View.OnClickListener {
        final DialogUtil.ClickCallback callback;
        final Dialog dialog;

        ConfirmDialogListener(DialogUtil.ClickCallback callback, Dialog dialog) {
            this.callback = callback;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            callback.onClick();
            dialog.dismiss();
        }
    }
