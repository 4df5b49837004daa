/*
 * Same adapter as the other config callbacks, but it also logs failure content under "fail". The
 * decrypted result reaches the callback as success(state, result), in swapped order, and a null
 * callback is skipped.
 */
package com.jalnenor.ui.main.request;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;

final class ConfigCallbackB extends DecryptResponseHandler {

    final ResultCallback callback;

    ConfigCallbackB(ResultCallback callback) {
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
