/*
 * Opens the business search screen through the activity's startActivityWithIntent helper, passing
 * the static BussinessMainActivity.isSelectedCity as the "isSelectedCity" extra.
 */
package com.jalnenor.ui.business;

import android.content.Intent;
import android.view.View;

class SearchEntryClickListener implements View.OnClickListener {
   SearchEntryClickListener(BussinessMainActivity activity) {
      this.activity = activity;
   }

   private final BussinessMainActivity activity;

   @Override
   public void onClick(View v) {
      Intent intent = new Intent();
      intent.putExtra("isSelectedCity", BussinessMainActivity.isSelectedCity);
      activity.startActivityWithIntent(BusinessSearchActivity.class, intent);
   }
}
