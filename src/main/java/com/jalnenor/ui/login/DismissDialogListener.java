package com.jalnenor.ui.login;

import android.view.View;

/**
 * A dismiss dialog instruction for the picture dialog.
 */
class DismissDialogListener implements View.OnClickListener {
    final RegisterActivity activity;
    DismissDialogListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.picDialog.dismiss();
    }
}
