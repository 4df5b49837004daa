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
      // rejection. A hardware Enter key counts once, on key down. The Enter key that the editor
      // replays after an unconsumed search action (FLAG_EDITOR_ACTION) was already handled.
      if (event != null && (event.getAction() != KeyEvent.ACTION_DOWN
            || (event.getFlags() & KeyEvent.FLAG_EDITOR_ACTION) != 0)) {
         return false;
      }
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
