/*
 * Receives the hot-ad request result and logs the content, passing it to
 * BusinessActivity.parseHotAds only when the result code is "0"; a failure is only logged.
 */
package com.jalnenor.ui.business;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;

class BusinessHotAdCallback implements ResultCallback {
   BusinessHotAdCallback(BusinessActivity activity) {
      this.activity = activity;
   }

   final BusinessActivity activity;

   @Override
   public void success(String result, String content) {
      DebugLog.info("BusinessActivity", "聚会达人hot: content: " + content);
      if (result.equals("0")) {
         activity.parseHotAds(content);
      }
   }

   @Override
   public void fail() {
      DebugLog.info("BusinessActivity", "hotAd请求失败");
   }

}
