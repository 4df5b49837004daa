/*
 * Adapts the decrypting HTTP response handler to a ResultCallback. Each failure or success first
 * runs the base handling, then goes to the wrapped callback if one was given.
 */
package com.jalnenor.ui.main.request;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;

/**
 * Callback for banner request.
 * Passes the response on to the outer ResultCallback.
 */
final class BannerCallback extends DecryptResponseHandler {

    private final ResultCallback callback;

    BannerCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (callback != null) {
            callback.fail();
        }
    }

    @Override
    public void success(String result, String errorFlag) {
        super.success(result, errorFlag);
        if (callback != null) {
            // The callback gets errorFlag as its code and result second, the reverse of this
            // method's argument order.
            callback.success(errorFlag, result);
        }
    }
}
