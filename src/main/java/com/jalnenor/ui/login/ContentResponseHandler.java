/*
 * Logs a successful response for RegisterActivity, first raw and then formatted as JSON, and hands
 * control back through onContentLoaded. A failed request instead shows a network-failure toast and
 * logs the error body. In both cases the base handler's callback runs first.
 */
package com.jalnenor.ui.login;

import com.jalnenor.log.DebugLog;
import com.jalnenor.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ContentResponseHandler extends AsyncHttpResponseHandler {
    final RegisterActivity registerActivity;
    ContentResponseHandler(RegisterActivity activity) {
        registerActivity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        DebugLog.info("tag", content + "content");
        DebugLog.info("tag", JsonUtils.format(content));
        registerActivity.onContentLoaded();

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        registerActivity.showToast("网络获取失败");
        DebugLog.info("tag", content + "ddddddd");

    }
}
