/*
 * Closes the topmost activity through ActivityManager, then sets the right_in/right_out transition
 * on the route activity, which has to follow the finish call to apply.
 */
package com.jalnenor.ui.business;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;

class RouteBackClickListener implements View.OnClickListener {
   RouteBackClickListener(BusinessRouteMapActivity activity) {
      routeActivity = activity;
   }

   private final BusinessRouteMapActivity routeActivity;

   @Override
   public void onClick(View v) {
      ActivityManager.getInstance().finishTopActivity();
      routeActivity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
   }
}
