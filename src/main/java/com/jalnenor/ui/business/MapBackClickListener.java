/*
 * Closes the topmost activity through ActivityManager, then sets the right_in/right_out
 * transition, which has to follow the finish call to apply to it.
 */
package com.jalnenor.ui.business;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;

class MapBackClickListener implements View.OnClickListener {
   MapBackClickListener(BusinessMapActivity activity) {
      mapActivity = activity;
   }

   private final BusinessMapActivity mapActivity;

   @Override
   public void onClick(View v) {
      ActivityManager.getInstance().finishTopActivity();
      mapActivity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
   }
}
