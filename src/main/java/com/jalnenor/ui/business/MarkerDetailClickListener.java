/*
 * Opens BusinessDetailActivity for the tapped marker's shop with a left-slide transition, passing
 * the shop id as "shopid" and the map activity's cityMode as "isSelectedCity".
 */
package com.jalnenor.ui.business;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;

class MarkerDetailClickListener implements View.OnClickListener {
   MarkerDetailClickListener(MarkerFocusListener listener, String shopId) {
      this.listener = listener;
      this.shopId = shopId;
   }

   private final MarkerFocusListener listener;
   private final String shopId;

   @Override
   public void onClick(View v) {
      // The map activity is reached through the focus listener, which is why MarkerFocusListener
      // keeps its activity field package-visible.
      Intent intent = new Intent(listener.activity, BusinessDetailActivity.class);
      intent.putExtra("shopid", shopId);
      intent.putExtra("isSelectedCity", listener.activity.cityMode);
      listener.activity.startActivity(intent);
      listener.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
   }
}
