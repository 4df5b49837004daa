/*
 * Sets isSelectedCity on the route activity when a message with what 4660 names a city other than
 * the application's city.
 */
package com.jalnenor.ui.business;

import android.os.Handler;
import android.os.Message;

class CityChangeHandler extends Handler {
   CityChangeHandler(BusinessRouteMapActivity activity) {
      this.activity = activity;
   }

   private final BusinessRouteMapActivity activity;

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 4660) {
         String cityName = (String) msg.obj;
         // A null application city leaves the flag as it was, and this handler only ever sets it
         // to true.
         if (activity.application.getCityName() != null && !activity.application.getCityName().equals(cityName)) {
            activity.isSelectedCity = true;
         }
      }
   }
}
