/*
 * Empties the search keyword field; the stored keyword and the current results stay until the next
 * search runs.
 */
package com.jalnenor.ui.business;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
   ClearSearchClickListener(BusinessSearchActivity activity) {
      this.activity = activity;
   }

   private final BusinessSearchActivity activity;

   @Override
   public void onClick(View v) {
      activity.keywordEdit.setText("");
   }
}
