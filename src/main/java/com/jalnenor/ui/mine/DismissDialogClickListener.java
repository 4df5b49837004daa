/*
 * Click handler that only closes UserUpdateActivity's sex dialog and leaves sexText unchanged,
 * unlike the two gender choice listeners.
 */
package com.jalnenor.ui.mine;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final UserUpdateActivity activity;

    DismissDialogClickListener(UserUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sexDialog.dismiss();
    }
}
