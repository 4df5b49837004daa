/*
 * Opens BusinessDetailActivity for one search result with the left-slide transition, sending its
 * shop id as "shopid" and the search activity's isSelectedCity flag; the activity is reached
 * through the adapter.
 */
package com.jalnenor.ui.business;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;

class SearchResultClickListener implements View.OnClickListener {
   SearchResultClickListener(BusinessSearchActivity.ShopAdapter adapter, String shopId) {
      this.adapter = adapter;
      this.shopId = shopId;
   }

   private final BusinessSearchActivity.ShopAdapter adapter;
   private final String shopId;

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(adapter.activity, BusinessDetailActivity.class);
      intent.putExtra("shopid", shopId);
      intent.putExtra("isSelectedCity", adapter.activity.isSelectedCity);
      adapter.activity.startActivity(intent);
      adapter.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
   }
}
