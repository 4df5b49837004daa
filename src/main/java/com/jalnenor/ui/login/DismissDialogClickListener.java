/*
 * Click handler that closes the download dialog and then cancels the running update download, so
 * dismissing the dialog also stops the download.
 */
package com.jalnenor.ui.login;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final StartActivity activity;

    DismissDialogClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadDialog.dismiss();
        activity.updateTask.cancelDownload();
    }

}
