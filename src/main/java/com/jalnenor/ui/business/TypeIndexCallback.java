/*
 * Response handler for one BusinessIndexActivity list request. Both outcomes record
 * lastResponseTime, code "0" passes the content to handleResponse, other codes do nothing more,
 * and failure calls showNetworkError.
 */
package com.jalnenor.ui.business;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;

class TypeIndexCallback implements ResultCallback {
    final BusinessIndexActivity activity;

    TypeIndexCallback(BusinessIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String code, String content) {
        activity.lastResponseTime = System.currentTimeMillis();
        DebugLog.info("BusinessIndexActivity", "校外响应_type" + content);
        // Same flow as SchoolIndexCallback; only the log text differs.
        if (code.equals("0")) {
            activity.handleResponse(content);
        }
    }

    @Override
    public void fail() {
        activity.lastResponseTime = System.currentTimeMillis();
        activity.showNetworkError();
    }
}
