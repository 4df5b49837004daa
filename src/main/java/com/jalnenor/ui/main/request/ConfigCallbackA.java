/*
 * Adapts a decrypted response to a ResultCallback. Success is forwarded as success(state, result),
 * with the arguments swapped, and failure calls fail(); with a null callback, only the base
 * handler runs.
 */
package com.jalnenor.ui.main.request;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;

final class ConfigCallbackA extends DecryptResponseHandler {

        final ResultCallback callback;

        ConfigCallbackA(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            if (callback != null) callback.fail();
        }

        @Override
        public void success(String result, String state) {
            super.success(result, state);
            if (callback != null) callback.success(state, result);
        }
    }
