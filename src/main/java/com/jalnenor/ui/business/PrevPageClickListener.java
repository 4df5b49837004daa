/*
 * Moves the business map back one page of ten markers. The click decrements currentPage, the
 * 1-based number of the page shown, and copies that page's ten items from allItems into pageItems.
 * It then updates the range label and rebuilds the overlays. The prev/next buttons are set the
 * same way as in the next-page listener.
 */
package com.jalnenor.ui.business;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.business.adapter.MarkerOverlay;
import com.jalnenor.ui.location.PositionOverlay;

import java.util.ArrayList;

class PrevPageClickListener implements View.OnClickListener {
   PrevPageClickListener(final BusinessMapActivity mapActivity,
                         final Drawable markerdrawable) {
      this.mapActivity = mapActivity;
      this.markerdrawable = markerdrawable;
   }

   final BusinessMapActivity mapActivity;
   final Drawable markerdrawable;

   @Override
   public void onClick(View v) {
      // Allowed on any page above 1 when there is more than one page, e.g. currentPage 3 becomes
      // 2, loads indices 10–19 and shows the label "第11-20家".
      if ((mapActivity.currentPage <= mapActivity.pageCount)
         && (mapActivity.pageCount > 1)
         && (mapActivity.currentPage != 1)) {
         mapActivity.pageItems = new ArrayList<>();
         mapActivity.currentPage = mapActivity.currentPage - 1; // 当前页数
         // Every page before the last holds ten items, so a fixed ten-item slice is used here.
         for (int i = mapActivity.currentPage * 10 - 10; i < mapActivity.currentPage * 10; i++) {
            mapActivity.pageItems.add(mapActivity.allItems.get(i));// 取出该页的条目
         }
         // 改变文本状态
         mapActivity.numText
            .setText("第" + (mapActivity.currentPage * 10 - 10 + 1) + "-"
               + (mapActivity.currentPage * 10) + "家");
         if (mapActivity.currentPage == 1) {
            mapActivity.numText.setText("第1-" + (mapActivity.currentPage * 10) + "家");
         }

         // As in the next-page listener, the old location overlay is stopped before the list is
         // cleared, and a fresh one is added after the marker overlay.
         if (mapActivity.locationOverlay != null) {
            mapActivity.locationOverlay.disableMyLocation();
         }
         mapActivity.mapView.getOverlays().clear();
         MarkerOverlay pageItemOverlay = new MarkerOverlay(mapActivity,
            markerdrawable, mapActivity.pageItems);
         mapActivity.mapView.getOverlays().add(pageItemOverlay);
         pageItemOverlay.setOnFocusChangeListener(mapActivity.focusListener);
         mapActivity.locationOverlay = new PositionOverlay(mapActivity,
            mapActivity.mapView);
         mapActivity.mapView.getOverlays().add(mapActivity.locationOverlay);

         mapActivity.locationOverlay.enableMyLocation();

      } else {
         // Only page 1 shows the no-previous toast; in any other blocked case the click does
         // nothing but refresh the buttons.
         if (mapActivity.currentPage == 1) {

            Toast.makeText(mapActivity, "无上一条", Toast.LENGTH_SHORT).show();
         }
      }
      DebugLog.info("curPage", mapActivity.currentPage);
      // A single page hides both buttons, page 1 hides prev, the last page hides next, and any
      // other page shows both.
      if (mapActivity.pageCount == 1) {

         mapActivity.prevButton.setVisibility(View.INVISIBLE);
         mapActivity.nextButton.setVisibility(View.INVISIBLE);
      } else if (mapActivity.currentPage == 1 && mapActivity.pageCount > 1) {
         mapActivity.prevButton.setVisibility(View.INVISIBLE);
         mapActivity.nextButton.setVisibility(View.VISIBLE);
      } else if (mapActivity.currentPage == mapActivity.pageCount
         && mapActivity.pageCount > 1) {
         mapActivity.prevButton.setVisibility(View.VISIBLE);
         mapActivity.nextButton.setVisibility(View.INVISIBLE);
      } else {
         mapActivity.prevButton.setVisibility(View.VISIBLE);
         mapActivity.nextButton.setVisibility(View.VISIBLE);
      }
   }
}
