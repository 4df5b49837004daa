/*
 * FileDeleter calls this with the result of deleting the app directory. It sets the activity's
 * downloading flag, which makes later CleanupThread runs skip that directory, and logs the result.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.log.DebugLog;
import com.jalnenor.util.FileDeleter;

class DeleteFinishedCallback implements FileDeleter.DeleteCallback {
    final CleanupThread task;

    DeleteFinishedCallback(CleanupThread cleanupThread) {
        this.task = cleanupThread;
    }

    @Override // com.jalnenor.util.FileDeleter.DeleteCallback
    public void onResult(int result) {
        this.task.activity.downloading = true;
        DebugLog.info("deleteSchoolfile", String.valueOf(result) + "--");
    }
}
