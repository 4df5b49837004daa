package com.jalnenor.ui.settings;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;

final class RecommendCallback extends DecryptResponseHandler {
    final ResultCallback callback;

    RecommendCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void onFailure(Throwable th, String str) {
        super.onFailure(th, str);
        if (this.callback != null) {
            this.callback.fail();
        }
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void success(String str, String str2) {
        super.success(str, str2);
        if (this.callback != null) {
            this.callback.success(str2, str);
        }
    }
}
