/*
 * Shows a single info popup over whichever marker gains focus on the business map. Each focus
 * change first hides the popup. For a non-null item the popup is then moved to the item's point
 * and filled with its title and the rating of the matching pageItems entry. It is also wired to
 * open that shop's details and shown again.
 */
package com.jalnenor.ui.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.mapabc.mapapi.core.OverlayItem;
import com.mapabc.mapapi.map.ItemizedOverlay;
import com.mapabc.mapapi.map.MapView;

class MarkerFocusListener implements ItemizedOverlay.OnFocusChangeListener {

   MarkerFocusListener(BusinessMapActivity activity) {
      this.activity = activity;
   }

   final BusinessMapActivity activity;

   @Override
   public void onFocusChanged(ItemizedOverlay overlay, final OverlayItem newFocus) {
      // Hiding first means that losing focus (newFocus null) leaves the popup hidden.
      if (activity.popupView != null) {
         activity.popupView.setVisibility(View.GONE);
      }

      if (newFocus != null) {

         // From here on popupView is used without a null check, so it must exist before any marker
         // can gain focus.
         MapView.LayoutParams p = (MapView.LayoutParams) activity.popupView.getLayoutParams();
         p.point = newFocus.getPoint(); //设置显示的位置

         TextView name = (TextView) activity.popupView.findViewById(R.id.name);
         name.setText(newFocus.getTitle()); //设置标题

         RatingBar ratingBar = (RatingBar) activity.popupView.findViewById(R.id.ratingBar);

         ImageView imageButton = (ImageView) activity.popupView.findViewById(R.id.btn);

         final String snippet = newFocus.getSnippet();
         DebugLog.info("newFocus", newFocus.getSnippet());
         // The snippet holds the item's index into pageItems as a decimal string; a blank snippet
         // keeps the rating and click handler from the previous marker.
         if (!CommonUtils.isBlank(snippet)) {
            String rating = activity.pageItems.get(Integer.parseInt(snippet)).getXINGJI();
            // A blank XINGJI rating sets the bar to 0 rather than keeping the previous marker's
            // value; a non-blank one must parse as a float.
            if (!CommonUtils.isBlank(rating))
               ratingBar.setRating(Float.parseFloat(rating));
            else
               ratingBar.setRating(0);
            final String shopid = activity.pageItems.get(Integer.parseInt(snippet)).getID();
            if (!CommonUtils.isBlank(shopid))
               activity.popupView.setOnClickListener(new MarkerDetailClickListener(this, shopid));
         }

         // Applying the updated params moves the popup to the new point before it is made visible.
         activity.mapView.updateViewLayout(activity.popupView, p);

         activity.popupView.setVisibility(View.VISIBLE); //显示popupView

      }
   }

}
