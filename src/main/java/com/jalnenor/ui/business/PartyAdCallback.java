/*
 * Result callback for a banner-ad request in BusinessActivity. On code "0" it hands the raw
 * content to parseBannerAds; other codes and failures are only logged.
 */
package com.jalnenor.ui.business;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;

class PartyAdCallback implements ResultCallback {
    final BusinessActivity activity;

    PartyAdCallback(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String code, String content) {
        DebugLog.info("BusinessActivity", "聚会达人广告: content: " + content);
        if (code.equals("0")) {
            activity.parseBannerAds(content);
        }
    }

    @Override
    public void fail() {
        DebugLog.info("BusinessActivity", "聚会达人请求失败");
    }
}
