package com.jalnenor.ui.login;

import android.view.View;

/**
 * The pick image action listener.
 * This action is performed when selecting a second option for selecting an image from a dialog.
 */
class OptionTwoListener implements View.OnClickListener {
    final RegisterActivity activity;
    OptionTwoListener(RegisterActivity optionActivity) {
        activity = optionActivity;
    }

    @Override
    public void onClick(View v) {
        activity.pickImage();
        activity.picDialog.dismiss();
    }
}
