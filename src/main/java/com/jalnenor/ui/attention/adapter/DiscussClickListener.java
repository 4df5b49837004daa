/*
 * Opens DiscussActivity for the tapped row's announcement, passing its ID under the "ID" extra.
 */
package com.jalnenor.ui.attention.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.campusbbs.DiscussActivity;

class DiscussClickListener implements View.OnClickListener {
	final AnnouncementAdapter adapter;
	final int position;

	DiscussClickListener(AnnouncementAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, DiscussActivity.class);
		intent.putExtra("ID", adapter.announcements.get(position).getID());
		adapter.activity.startActivity(intent);
		// The slide transition is applied right after startActivity, which is when
		// overridePendingTransition takes effect.
		adapter.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
}
