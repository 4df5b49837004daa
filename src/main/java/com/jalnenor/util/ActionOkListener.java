/*
 * Click handler for the OK button of createNetDialogWithButtons: closes the dialog in
 * DialogUtil.netDialogWithButtons first, then calls the OK callback.
 */
package com.jalnenor.util;

import android.view.View;

final class ActionOkListener implements View.OnClickListener {
    final DialogUtil.ClickCallback callback;

    ActionOkListener(DialogUtil.ClickCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        DialogUtil.netDialogWithButtons.dismiss();
        callback.onClick();
    }
}
