/*
 * Starts a fresh shop search from the keyword field. A blank or whitespace-only keyword shows a
 * prompt toast; otherwise pageIndex resets to 1 and loadShops runs with resetList true.
 */
package com.jalnenor.ui.business;

import android.view.View;

import com.jalnenor.util.CommonUtils;

class SearchClickListener implements View.OnClickListener {
   SearchClickListener(BusinessSearchActivity activity) {
      this.activity = activity;
   }

   private final BusinessSearchActivity activity;

   @Override
   public void onClick(View v) {
      activity.keyword = activity.keywordEdit.getText().toString();
      if (CommonUtils.isBlank(activity.keyword.trim())) {
         activity.showToast("请输入关键字");
      } else {
         activity.pageIndex = 1;
         activity.loadShops(activity.keyword, activity.pageIndex, true);
      }
   }
}
