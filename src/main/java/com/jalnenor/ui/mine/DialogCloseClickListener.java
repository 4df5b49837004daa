/*
 * Click handler that only dismisses UserUpdateActivity's picture dialog, reading picDialog from
 * the activity at click time.
 */
package com.jalnenor.ui.mine;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
    final UserUpdateActivity activity;

    DialogCloseClickListener(UserUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.picDialog.dismiss();
    }
}
