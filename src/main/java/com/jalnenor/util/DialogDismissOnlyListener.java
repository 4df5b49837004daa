/*
 * Closes the Dialog captured at construction on each click and does nothing else.
 */
package com.jalnenor.util;

import android.app.Dialog;
import android.view.View;

final class DialogDismissOnlyListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissOnlyListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
