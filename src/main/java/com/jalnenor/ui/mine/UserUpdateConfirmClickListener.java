/*
 * Calls UserUpdateActivity.takePhoto and then dismisses the picture dialog, so the dialog closes
 * after that call, not before it.
 */
package com.jalnenor.ui.mine;

import android.view.View;

class UserUpdateConfirmClickListener implements View.OnClickListener {
    final UserUpdateActivity activity;

    UserUpdateConfirmClickListener(UserUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto();
        activity.picDialog.dismiss();
    }
}
