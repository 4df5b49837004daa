/*
 * Calls UserUpdateActivity.pickImage and then dismisses the picture dialog, matching the takePhoto
 * path in UserUpdateConfirmClickListener.
 */
package com.jalnenor.ui.mine;

import android.view.View;

class UserUpdateSaveClickListener implements View.OnClickListener {
    final UserUpdateActivity activity;

    UserUpdateSaveClickListener(UserUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickImage();
        activity.picDialog.dismiss();
    }
}
