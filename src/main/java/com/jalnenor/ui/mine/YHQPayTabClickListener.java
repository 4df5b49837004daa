/*
 * Reverse of YHQBusinessTabClickListener. It gives the pay tab its click icon, colour 0xffff4800
 * and a shown bar, resets the business tab, and shows the coupon list while hiding
 * businessBuilding.
 */
package com.jalnenor.ui.mine;

import android.view.View;

import com.jalnenor.R;

class YHQPayTabClickListener implements View.OnClickListener {
    final MineYHQActivity activity;

    YHQPayTabClickListener(MineYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	 activity.payImage.setImageResource(R.drawable.icon_tablebar_pay_quan_click);
         activity.payText.setTextColor(0xffff4800);
         activity.payBar.setVisibility(View.VISIBLE);
         
         activity.businessImage.setImageResource(R.drawable.icon_tablebar_business_quan_nomal);
         activity.businessText.setTextColor(0xff6e6e6e);
         activity.businessBar.setVisibility(View.INVISIBLE);
         
         activity.listView.setVisibility(View.VISIBLE);
         activity.businessBuilding.setVisibility(View.GONE);
    }
}
