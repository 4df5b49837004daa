/*
 * Keeps the two tab headers in step with the ViewPager. Selecting page 0 or 1 sets that tab's text
 * to 0xFFFF4800 and the other's to 0xFF6E6E6E, and shows only the selected tab's indicator image.
 */
package com.jalnenor.ui.business;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
   TabPageChangeListener(BussinessMainActivity activity) {
      this.activity = activity;
   }

   private final BussinessMainActivity activity;

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

   }

   @Override
   public void onPageSelected(int position) {
      // Only positions 0 and 1 are handled; any other position leaves the tabs unchanged, and
      // scroll callbacks are ignored.
      switch (position) {
         case 0:
            activity.intoTab.setTextColor(0xFFFF4800);
            activity.outTab.setTextColor(0xFF6E6E6E);
            activity.intoImage.setVisibility(View.VISIBLE);
            activity.outImage.setVisibility(View.INVISIBLE);
            break;
         case 1:
            activity.intoTab.setTextColor(0xFF6E6E6E);
            activity.outTab.setTextColor(0xFFFF4800);
            activity.intoImage.setVisibility(View.INVISIBLE);
            activity.outImage.setVisibility(View.VISIBLE);
            break;
         default:
            break;
      }
   }

}
