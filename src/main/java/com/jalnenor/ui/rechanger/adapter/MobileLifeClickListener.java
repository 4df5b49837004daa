/*
 * Opens the web page of the tapped MobileLifeBean, using the adapter's activity and item list at
 * the position captured when the cell was bound, then plays a left slide transition.
 */
package com.jalnenor.ui.rechanger.adapter;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.util.AppUtil;

class MobileLifeClickListener implements View.OnClickListener {

	final MobileLifeAdapter adapter;
	final int position;
	
	MobileLifeClickListener(MobileLifeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		AppUtil.openWebView(adapter.activity, adapter.items.get(position).getURLPATH(), adapter.items.get(position).getTITLE(), true, false);
		adapter.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

}
