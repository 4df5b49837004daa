package com.jalnenor.ui.login;

import android.view.View;

/**
 * A click listener for a submit button on a {@link com.jalnenor.ui.login.RenrenBindPhoneActivity}.
 */
class SubmitClickListener implements View.OnClickListener {
    final RenrenBindPhoneActivity activity;

    SubmitClickListener(RenrenBindPhoneActivity loginBindPhoneActivity) {
        activity = loginBindPhoneActivity;
    }

    @Override
    public void onClick(View v) {
        activity.submitBind();
    }
}
