/*
 * Receives the reply to the version check posted by SettingsActivity.checkUpdate. On success it
 * logs the content and passes it to handleVersionResponse, which picks the dialog; a failure goes
 * only to the base handler.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;

class VersionCheckCallback extends DecryptResponseHandler {
    final SettingsActivity activity;

    VersionCheckCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void success(String content, String flag) {
        // The base success handling runs before the activity gets the content.
        super.success(content, flag);
        DebugLog.info("content", content);
        activity.handleVersionResponse(content);
    }
}
