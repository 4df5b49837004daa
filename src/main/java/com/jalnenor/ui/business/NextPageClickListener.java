/*
 * Advances the business map to the next page of ten markers. currentPage is the 1-based number of
 * the page shown. A click copies the next slice of allItems into pageItems, updates the range
 * label, increments currentPage and rebuilds the map overlays for the new page. It then sets the
 * prev/next button visibility from currentPage and pageCount.
 */
package com.jalnenor.ui.business;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.business.adapter.MarkerOverlay;
import com.jalnenor.ui.location.PositionOverlay;

import java.util.ArrayList;

class NextPageClickListener implements View.OnClickListener {
   NextPageClickListener(final BusinessMapActivity mapActivity,
                         final Drawable markerDrawable) {
      this.mapActivity = mapActivity;
      drawable = markerDrawable;
   }

   private final BusinessMapActivity mapActivity;
   private final Drawable drawable;

   @Override
   public void onClick(View v) {
      // Full page that is not the last: e.g. currentPage 1 with pageCount 3 loads indices 10–19,
      // shows the label "第11-20家" and moves to page 2.
      if (mapActivity.currentPage < mapActivity.pageCount - 1
         && mapActivity.pageCount > 1) {
         mapActivity.pageItems = new ArrayList<>();
         // Ten items are taken without a size check, so allItems must hold at least
         // (currentPage+1)*10 entries whenever this branch runs.
         for (int i = mapActivity.currentPage * 10; i < mapActivity.currentPage * 10 + 10; i++) {
            mapActivity.pageItems.add(mapActivity.allItems.get(i));// 获得当前条目列表
         }
         mapActivity.numText.setText("第" + (mapActivity.currentPage * 10 + 1) + "-"
            + (mapActivity.currentPage * 10 + 10) + "家");

         mapActivity.currentPage++;

         // The old location overlay is disabled before the overlay list is cleared, so it stops
         // updating once it is dropped.
         if (mapActivity.locationOverlay != null) {
            mapActivity.locationOverlay.disableMyLocation();
         }
         mapActivity.mapView.getOverlays().clear();
         // The focus listener looks up pageItems by the marker's index, so pageItems must be
         // replaced before this overlay is built.
         MarkerOverlay pageItemOverlay = new MarkerOverlay(mapActivity,
            drawable, mapActivity.pageItems);
         mapActivity.mapView.getOverlays().add(pageItemOverlay);
         pageItemOverlay.setOnFocusChangeListener(mapActivity.focusListener);
         mapActivity.locationOverlay = new PositionOverlay(mapActivity,
            mapActivity.mapView);
         mapActivity.mapView.getOverlays().add(mapActivity.locationOverlay);
         mapActivity.locationOverlay.enableMyLocation();
      } else if (mapActivity.currentPage == mapActivity.pageCount - 1
         && mapActivity.pageCount > 1) {

         // Last page: the slice runs to the end of allItems, e.g. currentPage 2 with 23 items
         // gives indices 20–22 and the label "第21-23家".
         mapActivity.pageItems = new ArrayList<>();
         for (int i = mapActivity.currentPage * 10; i < mapActivity.allItems.size(); i++) {
            mapActivity.pageItems.add(mapActivity.allItems.get(i));// 获得当前条目列表
         }
         mapActivity.numText.setText("第" + (mapActivity.currentPage * 10 + 1) + "-"
            + mapActivity.allItems.size() + "家");
         mapActivity.currentPage++;

         if (mapActivity.locationOverlay != null) {
            mapActivity.locationOverlay.disableMyLocation();
         }
         mapActivity.mapView.getOverlays().clear();
         MarkerOverlay pageItemOverlay = new MarkerOverlay(mapActivity,
            drawable, mapActivity.pageItems);

         mapActivity.mapView.getOverlays().add(pageItemOverlay);
         pageItemOverlay.setOnFocusChangeListener(mapActivity.focusListener);
         mapActivity.locationOverlay = new PositionOverlay(mapActivity,
            mapActivity.mapView);
         mapActivity.mapView.getOverlays().add(mapActivity.locationOverlay);
         mapActivity.locationOverlay.enableMyLocation();

      } else {
         // Reached on the last page and whenever pageCount is 1 or less, since both branches above
         // require pageCount > 1.
         Toast.makeText(mapActivity, "无下一条", Toast.LENGTH_SHORT).show();
      }
      DebugLog.info("curPage", mapActivity.currentPage);
      // Button state after the click: a single page hides both buttons, page 1 hides prev, the
      // last page hides next, and any other page shows both.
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
