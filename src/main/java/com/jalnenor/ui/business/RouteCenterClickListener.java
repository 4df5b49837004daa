/*
 * Recentres the route map on myPoint, the same point the mode listeners use as the route start.
 */
package com.jalnenor.ui.business;

import android.view.View;

class RouteCenterClickListener implements View.OnClickListener {
   RouteCenterClickListener(BusinessRouteMapActivity activity) {
      routeActivity = activity;
   }

   private final BusinessRouteMapActivity routeActivity;

   @Override
   public void onClick(View v) {
      routeActivity.mapController.setCenter(routeActivity.myPoint);
   }
}
