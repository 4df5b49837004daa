/*
 * Switches the route screen to bus mode by highlighting the bus button and resetting the car
 * button, then searches again from myPoint if a destination is already set.
 */
package com.jalnenor.ui.business;

import android.view.View;

import com.jalnenor.R;

class BusRouteModeClickListener implements View.OnClickListener {
   BusRouteModeClickListener(BusinessRouteMapActivity activity) {
      routeActivity = activity;
   }

   private final BusinessRouteMapActivity routeActivity;

   @Override
   public void onClick(View v) {
      routeActivity.busButton.setBackgroundResource(R.drawable.btn_left_click);
      routeActivity.busButton.setImageResource(R.drawable.icon_bus_click);
      routeActivity.carButton.setBackgroundResource(R.drawable.btn_right_nomal);
      routeActivity.carButton.setImageResource(R.drawable.icon_car_nomal);
      // RouteResultHandler draws mode 0 with the bus line paint; without a destPoint the mode is
      // only stored for the next search.
      routeActivity.routeMode = 0;
      if (routeActivity.destPoint != null) {
         routeActivity.searchRoute(routeActivity.myPoint, routeActivity.destPoint);
      }
   }
}
