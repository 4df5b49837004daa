package com.jalnenor.ui.business;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalnenor.util.CommonUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
   SearchEditorActionListener(BusinessSearchActivity activity) {
      this.activity = activity;
   }

   private final BusinessSearchActivity activity;

   @Override
   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // Any editor action runs the same search as SearchClickListener, including blank-keyword
      // rejection.
      activity.keyword = activity.keywordEdit.getText().toString();
      if (CommonUtils.isBlank(activity.keyword.trim())) {
         activity.showToast("请输入关键字");
      } else {
         activity.pageIndex = 1;
         activity.loadShops(activity.keyword, activity.pageIndex, true);
      }
      // Returning false leaves the action unconsumed, so the default editor handling still runs.
      return false;
   }
}
