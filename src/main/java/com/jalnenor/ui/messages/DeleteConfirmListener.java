/*
 * Confirm action on the detail screen: it deletes the shown notice through NoticeMsgDao, using the
 * id stored on the activity, then asks ActivityManager to finish the top activity.
 */
package com.jalnenor.ui.messages;

import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.main.dashboard.NoticeMsgDao;
import com.jalnenor.util.DialogUtil;

class DeleteConfirmListener implements DialogUtil.ClickCallback {

    final DeleteClickListener parent;

    DeleteConfirmListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(){
        NoticeMsgDao.deleteNotice(parent.activity.getSelfActivity(), parent.activity.messageId);
        // When this closes a detail screen opened with request code 200, PushMessageActivity
        // reloads its list in onActivityResult.
        ActivityManager.getInstance().finishTopActivity();
    }
}
