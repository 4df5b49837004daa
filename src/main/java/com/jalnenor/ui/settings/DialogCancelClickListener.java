/*
 * Cancel button handler for the update download dialog: it closes the dialog and then asks
 * updateService to cancel the running download.
 */
package com.jalnenor.ui.settings;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    DialogCancelClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.downloadDialog.dismiss();
        this.activity.updateService.cancelDownload();
    }
}
