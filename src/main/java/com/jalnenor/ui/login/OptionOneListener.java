package com.jalnenor.ui.login;

import android.view.View;

/**
 * A take photo listener for an option on the picture dialog.
 */
class OptionOneListener implements View.OnClickListener {
    final RegisterActivity activity;
    OptionOneListener(RegisterActivity optionActivity) {
        activity = optionActivity;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto();
        activity.picDialog.dismiss();
    }
}
