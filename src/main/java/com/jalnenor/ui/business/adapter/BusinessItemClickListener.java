/*
 * Opens BusinessDetailActivity for one tapped business row, passing its shop id, distance and the
 * adapter's isSelectedCity flag, with a slide transition.
 */
package com.jalnenor.ui.business.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.business.BusinessDetailActivity;

class BusinessItemClickListener implements View.OnClickListener{
	final String id;
	final String distance;
	final BusinessIndexAdapter adapter;
	BusinessItemClickListener(BusinessIndexAdapter adapter,String id,String distance)
    {
		this.adapter=adapter;
      this.id = id;
      this.distance=distance;
    }
	@Override
	public void onClick(View view) {
			Intent intent = new Intent(adapter.activity, BusinessDetailActivity.class);
			intent.putExtra("shopid", id);
	        intent.putExtra("isSelectedCity",adapter.isSelectedCity);
	        intent.putExtra("distance", distance);
	        // Started for result with request code 200, so any reply reaches BusinessIndexActivity
	        // under that code.
	        adapter.activity.startActivityForResult(intent, 200);
			// Must follow the start call so it replaces the default transition for this launch.
			adapter.activity.overridePendingTransition(R.anim.left_in,
					R.anim.left_out);
	}
	
}
