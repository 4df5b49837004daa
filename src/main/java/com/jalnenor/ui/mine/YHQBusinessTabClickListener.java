/*
 * Switches MineYHQActivity to the business tab. The pay tab gets its normal icon, colour
 * 0xff6e6e6e and a hidden bar, and the business tab gets its click icon, colour 0xffff4800 and a
 * shown bar. The coupon list then gives way to businessBuilding.
 */
package com.jalnenor.ui.mine;

import android.view.View;

import com.jalnenor.R;

class YHQBusinessTabClickListener implements View.OnClickListener {
    final MineYHQActivity activity;

    YHQBusinessTabClickListener(MineYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	 // INVISIBLE rather than GONE keeps each bar's space, so the tab row does not shift
    	 // between selections.
    	 activity.payImage.setImageResource(R.drawable.icon_tablebar_pay_quan_nomal);
         activity.payText.setTextColor(0xff6e6e6e);
         activity.payBar.setVisibility(View.INVISIBLE);
         
         activity.businessImage.setImageResource(R.drawable.icon_tablebar_business_quan_click);
         activity.businessText.setTextColor(0xffff4800);
         activity.businessBar.setVisibility(View.VISIBLE);
         
         activity.listView.setVisibility(View.GONE);
         activity.businessBuilding.setVisibility(View.VISIBLE);
    }
}
