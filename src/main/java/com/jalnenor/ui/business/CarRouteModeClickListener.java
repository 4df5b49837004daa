/*
 * Switches the route screen to car mode by highlighting the car button and resetting the bus
 * button, then searches again from myPoint if a destination is already set.
 */
package com.jalnenor.ui.business;

import android.view.View;

import com.jalnenor.R;

class CarRouteModeClickListener implements View.OnClickListener {
   CarRouteModeClickListener(BusinessRouteMapActivity activity) {
      routeActivity = activity;
   }

   private final BusinessRouteMapActivity routeActivity;

   @Override
   public void onClick(View v) {
      routeActivity.busButton.setBackgroundResource(R.drawable.btn_left_nomal);
      routeActivity.busButton.setImageResource(R.drawable.icon_bus_nomal);
      routeActivity.carButton.setBackgroundResource(R.drawable.btn_right_click);
      routeActivity.carButton.setImageResource(R.drawable.icon_car_click);
      // RouteResultHandler draws mode 10 with the car line paint; without a destPoint the mode is
      // only stored for the next search.
      routeActivity.routeMode = 10;
      if (routeActivity.destPoint != null) {
         routeActivity.searchRoute(routeActivity.myPoint, routeActivity.destPoint);
      }
   }
}
