package com.jalnenor.ui.login;

import android.view.View;

/**
 * The cancel option listener for the sex dialog in the {@link com.jalnenor.ui.login.RegisterActivity}.
 * If the cancel button is clicked in the dialog, the dialog is dismissed.
 */
class CloseDialogListener implements View.OnClickListener {
    final RegisterActivity activity;

    CloseDialogListener(RegisterActivity closeActivity) {
        activity = closeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.sexDialog.dismiss();
    }
}
