/*
 * Click handler for the cancel button of createNetDialogWithButtons: closes whatever
 * DialogUtil.netDialogWithButtons holds, then runs the cancel action.
 */
package com.jalnenor.util;

import android.view.View;

final class ActionCancelListener implements View.OnClickListener {
    final DialogUtil.ActionCallback callback;

    ActionCancelListener(DialogUtil.ActionCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        DialogUtil.netDialogWithButtons.dismiss();
        callback.onAction();
    }
}
