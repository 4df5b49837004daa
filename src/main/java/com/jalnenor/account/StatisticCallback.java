/*
 * Handles the server reply to a statistics upload: each override runs the decrypting base handler
 * first and then logs either the failure body or the success content under a fixed tag.
 */
package com.jalnenor.account;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;

final class StatisticCallback
        extends DecryptResponseHandler {
    @Override
    public void onFailure(Throwable e, String responseBody) {
        super.onFailure(e, responseBody);
        DebugLog.info("error", responseBody);
    }

    @Override
    public void success(String content, String code) {
        super.success(content, code);
        DebugLog.info("data", content);
    }
}
