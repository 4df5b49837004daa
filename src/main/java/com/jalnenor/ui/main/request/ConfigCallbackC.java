/*
 * Used for the special-menu request. After the base handler, success passes state then result to
 * the ResultCallback, and failure logs the content before calling fail(); a null callback is
 * skipped.
 */
package com.jalnenor.ui.main.request;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;

final class ConfigCallbackC extends DecryptResponseHandler {

    final ResultCallback callback;

    ConfigCallbackC(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DebugLog.info("fail", content);
        if (callback != null) callback.fail();
    }

    @Override
    public void success(String result, String state) {
        super.success(result, state);
        if (callback != null) callback.success(state, result);
    }
}
