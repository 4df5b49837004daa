/*
 * Turns route-calculation outcomes into map and toast updates. RouteCalculateTask sends message 1
 * after storing routes, and the handler then replaces any drawn route with the first route, using
 * a mode-specific paint. Messages 2, 3 and 4 only show a toast. Every handled message dismisses
 * all dialogs through DialogManager.
 */
package com.jalnenor.ui.business;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalnenor.widget.DialogManager;
import com.mapabc.mapapi.map.RouteOverlay;
import com.mapabc.mapapi.route.Route;

class RouteResultHandler extends Handler {
   RouteResultHandler(BusinessRouteMapActivity activity) {
      this.activity = activity;
   }

   private final BusinessRouteMapActivity activity;

   @Override
   public void handleMessage(Message msg) {

      if (msg.what == 1) {
         // 获取路线图
         Route route = activity.routes.get(0);
         // Removing the previous overlay first keeps only one route on the map when the mode or
         // destination changes.
         if (activity.routeOverlay != null) {
            activity.routeOverlay.removeFromMap(activity.mapView);
         }
         activity.routeOverlay = new RouteOverlay(activity, route); // 生成图层
         // Semi-opaque blue stroke: alpha 180 of 255, 6.5 px wide, with rounded joins and caps.
         Paint routePen = new Paint();
         routePen.setStyle(Paint.Style.STROKE);
         routePen.setColor(Color.rgb(9, 129, 240));
         routePen.setAlpha(180);
         routePen.setStrokeWidth(6.5f);
         routePen.setStrokeJoin(Paint.Join.ROUND);
         routePen.setStrokeCap(Paint.Cap.ROUND);
         routePen.setAntiAlias(true);

         // Mode 0 (set by the bus button) gets the bus paint and 10 (set by the car button) the
         // car paint; any other value gets the foot paint.
         if (activity.routeMode == 0) {
            activity.routeOverlay.setBusLinePaint(routePen);
         } else if (activity.routeMode == 10) {
            activity.routeOverlay.setCarLinePaint(routePen);
         } else {
            activity.routeOverlay.setFootLinePaint(routePen);
         }
         activity.routeOverlay.registerRouteMessage(activity);
         activity.routeOverlay.addToMap(activity.mapView);
         DialogManager.getInstance().dismissAll();
      } else if (msg.what == 2) {
         DialogManager.getInstance().dismissAll();
         // isSelectedCity, set by CityChangeHandler, chooses between the too-far and the too-short
         // message.
         if (activity.isSelectedCity) {
            Toast.makeText(activity.getApplicationContext(), "距离较远请选择其他方式！",
               Toast.LENGTH_SHORT).show();
         } else {
            Toast.makeText(activity.getApplicationContext(), "距离较短请选择步行！",
               Toast.LENGTH_SHORT).show();
         }

      } else if (msg.what == 3) {
         DialogManager.getInstance().dismissAll();
         Toast.makeText(activity.getApplicationContext(), "定位不成功,无法规划出路线！",
            Toast.LENGTH_SHORT).show();
      } else if (msg.what == 4) {
         DialogManager.getInstance().dismissAll();
         Toast.makeText(activity.getApplicationContext(), "规划路线失败！", Toast.LENGTH_SHORT)
            .show();
      }

   }

}
