/*
 * Handles the config request from StartActivity: a successful reply goes to parseConfigResponse,
 * while a network failure skips config and goes straight to autoLoginOrRoute, so startup
 * continues.
 */
package com.jalnenor.ui.login;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;

class ConfigCallback extends DecryptResponseHandler {

    final StartActivity activity;

    ConfigCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.autoLoginOrRoute();
    }

    @Override
    public void success(String content, String code) {
        super.success(content, code);
        DebugLog.info("content", content);
        activity.parseConfigResponse(content);
    }

}
