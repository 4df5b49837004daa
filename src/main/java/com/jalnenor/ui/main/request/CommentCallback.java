/*
 * Handles the normal-comment query. After the decrypting base handler runs, it logs the result,
 * stores its SHARE_COMMENT value as the application's shop id, and stores its URL value as the
 * order number. Failures are passed to the base class and logged only.
 */
package com.jalnenor.ui.main.request;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.util.JsonUtils;

final class CommentCallback extends DecryptResponseHandler {

    final BaseApplication application;

    CommentCallback(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DebugLog.info("error", content);

    }

    @Override
    public void success(String result, String code) {
        super.success(result, code);
        DebugLog.info("data", result);
        application.setShopId(JsonUtils.getString(result, "SHARE_COMMENT"));
        application.setOrderNo(JsonUtils.getString(result, "URL"));
    }

}
