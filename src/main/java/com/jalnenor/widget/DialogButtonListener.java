/*
 * Wraps a dialog button's click listener so the dialog is dismissed before the wrapped listener,
 * which may be null, runs.
 */
package com.jalnenor.widget;

import android.app.Dialog;
import android.view.View;

class DialogButtonListener implements View.OnClickListener{

    final CustomDialogBuilder owner;

    final Dialog dialog;

    final View.OnClickListener listener;

    DialogButtonListener(CustomDialogBuilder customDialogBuilder , Dialog d ,
                         View.OnClickListener clickListener) {
        owner = customDialogBuilder;
        dialog = d;
        listener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Because dismissal comes first, the listener runs while the dialog is already closing.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
