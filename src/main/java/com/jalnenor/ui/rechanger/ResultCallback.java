/*
 * On a successful decrypted response this logs the data and result code, and hands the data to
 * MobileLifeActivity.parseUserInfo only when the code is "0". Failures go only to the parent
 * handler.
 */
package com.jalnenor.ui.rechanger;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;

class ResultCallback extends DecryptResponseHandler {

    final MobileLifeActivity activity;

    ResultCallback(MobileLifeActivity mobilelifeactivity) {
        super();
        activity = mobilelifeactivity;
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
    }

    @Override
    public void success(String data, String resCode) {
        super.success(data, resCode);
        DebugLog.error("shz", "data = "+data);
        DebugLog.error("shz", "resCode = "+resCode);
        if(resCode.equals("0")){
            activity.parseUserInfo(data);
        }
    }
}
