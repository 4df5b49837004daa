package com.jalnenor.ui.login;

import android.view.View;

/**
 * A male option listener.
 * When the male button is selected, the sex is set to male and the sex dialog is dismissed.
 */
class MaleClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    MaleClickListener(RegisterActivity maleActivity) {
        activity = maleActivity;
    }

    @Override
    public void onClick(View v) {
        activity.sexView.setText("性别：男");
        activity.sexDialog.dismiss();
    }
}
