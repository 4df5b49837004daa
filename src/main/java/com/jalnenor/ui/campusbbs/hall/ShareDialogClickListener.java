/*
 * Shows the default share dialog from the given ShareDialogHelper on each click. The adapter
 * reference is stored but not read here.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.view.View;

import com.jalnenor.ui.share.ShareDialogHelper;

class ShareDialogClickListener implements View.OnClickListener {
    final HallAnnouncementAdapter adapter;
    final ShareDialogHelper shareManager;

    ShareDialogClickListener(HallAnnouncementAdapter hallAnnouncementAdapter, ShareDialogHelper shareDialogHelper) {
        adapter = hallAnnouncementAdapter;
        shareManager = shareDialogHelper;
    }

    @Override
    public void onClick(View v) {
        // showDefaultShareDialog returns the dialog, and it is shown at once.
        shareManager.showDefaultShareDialog().show();
    }
}
