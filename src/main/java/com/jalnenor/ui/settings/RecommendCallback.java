/*
 * Adapts a DecryptResponseHandler to the ResultCallback interface: failure calls fail, and success
 * calls success with code and content in that interface's order. A null callback is accepted and
 * the result is then dropped.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;

final class RecommendCallback extends DecryptResponseHandler {
    final ResultCallback callback;

    RecommendCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (this.callback != null) {
            this.callback.fail();
        }
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void success(String content, String code) {
        super.success(content, code);
        if (this.callback != null) {
            this.callback.success(code, content);
        }
    }
}
