/*
 * Sends a praise for the tapped row's announcement. The praise text is made unclickable, then the
 * item's ID and the adapter's userId are posted as JSON to a fixed service endpoint, with
 * PraiseCallback handling the reply.
 */
package com.jalnenor.ui.attention.adapter;

import android.view.View;

import com.jalnenor.http.NetClient;

import java.util.HashMap;

class PraiseClickListener implements View.OnClickListener {
	final AnnouncementAdapter adapter;
	final AnnouncementAdapter.AnnouncementViewHolder holder;
	final int position;

	PraiseClickListener(AnnouncementAdapter adapter, AnnouncementAdapter.AnnouncementViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// Blocks repeat taps while the request is in flight; PraiseCallback makes the text
		// clickable again.
		holder.praiseText.setClickable(false);

		NetClient client = new NetClient();

		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", adapter.announcements.get(position).getID());
		maps.put("user_id", adapter.userId);
		client.postJson(adapter.activity, "http://203.0.113.10:8080/mzone_app_new/service.do?key=HallZanUpdate", maps, new PraiseCallback(this));
	}
}
