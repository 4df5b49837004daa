package com.jalnenor.ui.login;

import android.view.View;

/**
 * A female option listener.
 * When the female button is clicked, the sex is set to female and the sex dialog is dismissed.
 */
class FemaleClickListener implements View.OnClickListener {
    final RegisterActivity activity;
    FemaleClickListener(RegisterActivity femaleActivity) {
        activity = femaleActivity;
    }

    @Override
    public void onClick(View v) {
        activity.sexView.setText("性别：女");
        activity.sexDialog.dismiss();
    }
}
